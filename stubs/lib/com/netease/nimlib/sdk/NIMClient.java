/*
 * Stand-in for the NetEase IM (Yunxin) SDK, which no registry serves in a usable form and whose
 * service these machines cannot reach: a plain stand-in that lets the app's calls run on this
 * device. Login is NimUIKit's (com.netease.nim.uikit.api.NimUIKit); messages come in a later step.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /**
     * Sets the client up. The real SDK logs in again with a complete {@code loginInfo} in the
     * background; here login happens only through NimUIKit.login.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
    }

    /** Whether new messages show in the status bar; no message arrives here, so none shows. */
    public static void toggleNotification(boolean on) {
    }

    /** One of the SDK's services, by its interface. */
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) return service.cast(AUTH);
        throw new UnsupportedOperationException("no stand-in for " + service.getName());
    }

    private static final AuthService AUTH = () -> NimUIKit.logout();

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
