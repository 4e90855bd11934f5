/*
 * Logs the current user into the NetEase IM SDK with the account id and token held by UserUtils.
 * On success it registers the account with the UI kit, caches it in DemoCache and applies
 * notification settings. initIMConfig only starts the login; the callback runs later and sets a
 * shared static flag. Notification settings come from UserPreferences, with a default status bar
 * config built and stored the first time none exists.
 */
package com.quaratra.planet.im;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.quaratra.planet.im.rtc.DemoCache;
import com.quaratra.planet.utils.UserUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class ImUtils {

    /**
     * A one-element array lets the anonymous callback write the flag while the field stays final;
     * once set to true nothing here resets it.
     */
    final static boolean[] isLogin = {false};

    // 登录是异步的，返回值只反映调用时已有的登录状态
    public static boolean initIMConfig(final Context context) {

        // loginInfo returns null when no account id or token is stored, and that null is passed to
        // the SDK as is.
        NimUIKit.login(loginInfo(), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                // Registers the account with the UI kit first; the cache then keeps a lowercased
                // copy of the same account.
                NimUIKit.loginSuccess(info.getAccount());
                DemoCache.setAccount(info.getAccount().toLowerCase());
                // Notification settings are applied only after a successful login.
                initNotificationConfig();

                isLogin[0] = true;
                Log.e("NimUIKitLogin", "onSuccess");
            }

            @Override
            public void onFailed(int code) {
                Log.e("onFailed", "onFailed  --> " + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("onException", "onException  --> " + exception);
            }
        });
        return isLogin[0];
    }

    /**
     * Builds credentials from the stored user; an empty or missing account id or token gives null
     * instead of a LoginInfo.
     */
    private static LoginInfo loginInfo() {
        String accid = UserUtils.getInstance().getAccid();
        String token = UserUtils.getInstance().getToken();
        Log.e("IMuser" , accid);
        if (TextUtils.isEmpty(accid) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(accid, token);
    }

    public static void queryAccount(String accid, Context context) {
    }

    private static void initNotificationConfig() {
        // 初始化消息提醒配置
        UserPreferences.setNotificationToggle(true);
        // Reads back the toggle that was just set to true, so the SDK notification switch always
        // ends up on here.
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // Defaults are built only when no config is stored; saving them means later calls load the
        // stored config instead of rebuilding it.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = new StatusBarNotificationConfig();
            statusBarNotificationConfig.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
            statusBarNotificationConfig.notificationFolded = true;//多条消息折叠

            statusBarNotificationConfig.ledARGB = Color.GREEN;//呼吸等闪光的颜色
            statusBarNotificationConfig.ledOnMs = 1000;//亮灯持续时间，毫秒为单位
            statusBarNotificationConfig.ledOffMs = 1500;//暗灯时间

            statusBarNotificationConfig.showBadge = true;//是否显示桌面图标角标
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // SDK statusBarNotificationConfig 生效
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }
}
