/*
 * Part of the ShareSDK plain stand-in (see Platform): the signed-in user's data. No sign-in ever
 * succeeds here, so it is always empty.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    public String exportData() {
        return "{}";
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
