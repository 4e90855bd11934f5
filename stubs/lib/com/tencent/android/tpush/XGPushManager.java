/*
 * Stand-in for Tencent's TPNS push SDK (served by no registry; its push service is out of these
 * machines' reach): a plain stand-in that accepts registration and account binding and never
 * delivers a push. Answers come on the main looper.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class XGPushManager {
    /** The device token this stand-in hands out. */
    public static final String TOKEN = "local-device-token";
    private static final Set<String> accounts = new LinkedHashSet<>();

    public static class AccountInfo {
        public final int accountType;
        public final String account;

        public AccountInfo(int accountType, String account) {
            this.accountType = accountType;
            this.account = account;
        }
    }

    /** Registers the device; the callback gets the token, and the app's receiver hears of it. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            // Registration always succeeds with the fixed TOKEN here; in TPNS the token comes from
            // its service and failure reaches onFail.
            if (callback != null) callback.onSuccess(TOKEN, 0);
            XGPushBaseReceiver.sendFeedback(app, XGPushBaseReceiver.TYPE_REGISTER);
        });
    }

    /** Binds the accounts to this device. */
    public static void upsertAccounts(Context context, List<AccountInfo> accounts,
                                      XGIOperateCallback callback) {
        synchronized (XGPushManager.class) {
            for (AccountInfo info : accounts) XGPushManager.accounts.add(info.account);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onSuccess(TOKEN, 0);
        });
    }

    /** Unbinds the account from this device. */
    public static synchronized void delAccount(Context context, String account) {
        accounts.remove(account);
    }

    /** The accounts bound to this device. */
    public static synchronized List<String> boundAccounts() {
        return new ArrayList<>(accounts);
    }
}
