/*
 * Stand-in for the NetEase IM (Yunxin) SDK, which no registry serves in a usable form and whose
 * service these machines cannot reach: a plain stand-in that lets the app's calls run on this
 * device. Login is NimUIKit's (com.netease.nim.uikit.api.NimUIKit). Messages go through the IM
 * service's part of the backend stand-in (ImServer): a message sent is kept there, and the other
 * user reads it when they open the chat (msg.MessageHistory); nothing is pushed to a phone.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageHistory;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public class NIMClient {
    private static final MsgService MESSAGES = new MessageHistory();

    /**
     * Sets the client up. The real SDK logs in again with a complete {@code loginInfo} in the
     * background; here login happens only through NimUIKit.login.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
    }

    /** Whether new messages show in the status bar; no message is pushed here, so none shows. */
    public static void toggleNotification(boolean on) {
    }

    /** One of the SDK's services, by its interface. */
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) return service.cast(AUTH);
        if (service == MsgService.class) return service.cast(MESSAGES);
        if (service == MsgServiceObserve.class) return service.cast(OBSERVE);
        // Other services throw here, unlike the SDK, which hands out each of its service
        // interfaces.
        throw new UnsupportedOperationException("no stand-in for " + service.getName());
    }

    private static final AuthService AUTH = () -> NimUIKit.logout();
    /** No other user sends commands here, so an observer is never called. */
    private static final MsgServiceObserve OBSERVE = (observer, register) -> { };

    /**
     * Ignored here; the SDK applies this to its status-bar notices, and none show here.
     */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
