/*
 * Stand-in for NetEase's IM UIKit (a source module of NetEase's, served by no registry), part of
 * the plain NetEase IM stand-in (see com.netease.nimlib.sdk.NIMClient): login succeeds with the
 * account and token the app's backend issued; there is no IM service to check them against.
 */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    /** The IM service's answer to a login without an account or token: bad parameters. */
    public static final int CODE_BAD_PARAMETER = 414;
    private static boolean initComplete;
    private static String account;

    public static void init(Context context, UIKitOptions options) {
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    /** The logged-in IM account; null before a login. */
    public static String getAccount() {
        return account;
    }

    /** Logs in; the answer comes on the main looper, as the SDK's callbacks do. */
    public static void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        final boolean complete = info != null && !TextUtils.isEmpty(info.getAccount())
                && !TextUtils.isEmpty(info.getToken());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (complete) {
                account = info.getAccount();
                if (callback != null) callback.onSuccess(info);
            } else if (callback != null) {
                callback.onFailed(CODE_BAD_PARAMETER);
            }
        });
    }

    /** The app tells UIKit which account is logged in. */
    public static void loginSuccess(String account) {
        NimUIKit.account = account;
    }

    /** The app sets the account it considers logged in ("" after its logout). */
    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static void logout() {
        account = null;
    }
}
