/*
 * Stand-in for ShareSDK (Mob's, not served by any registry; a plain stand-in, since WeChat and
 * Mob's service are out of these machines' reach): a share platform by name. The stand-in answers
 * as a phone without the platform's app would: sign-in ends in the listener's onError with a
 * "WechatClientNotExistException", delivered on the main looper.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    /** ShareSDK's action code for reading the user's profile. */
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether to sign in through the web page instead of the platform's app. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No sign-in ever succeeds here, so there is never a valid authorisation. */
    public boolean isAuthValid() {
        return false;
    }

    /** Forgets the authorisation; there is none to forget here. */
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs in and reads the user's profile: the platform's app is not installed. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, ACTION_USER_INFOR,
                new IllegalStateException("WechatClientNotExistException: " + name + " is not installed")));
    }
}
