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

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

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
                UserInfoHelper.forgetNames();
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

    private static final UserInfoObservable USER_INFO = new UserInfoObservable();
    private static final ContactChangedObservable CONTACTS = new ContactChangedObservable();
    private static final OnlineStateChangeObservable ONLINE_STATE = new OnlineStateChangeObservable();

    public static UserInfoObservable getUserInfoObservable() {
        return USER_INFO;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return CONTACTS;
    }

    /** Whether chats show the other side's online state: off, no IM service tells it here. */
    public static boolean enableOnlineState() {
        return false;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return ONLINE_STATE;
    }

    /**
     * Opens UIKit's own chat screen, which is not part of the stand-in: the app opens its own
     * (im.SessionHelper.startMyP2P), so nothing opens here.
     */
    public static void startChatting(Context context, String account, SessionTypeEnum sessionType,
                                     SessionCustomization customization, IMMessage anchor) {
    }
}
