package com.quaratra.planet.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaratra.planet.base.MyApplication;

/** The signed-in user's session and the app's own flags, kept in SharedPreferences. */
public class UserUtils {
    /**
     * These keys name data already stored on devices. Renaming one makes the stored value
     * unreadable.
     */
    private static final String UID = "uid";
    private static final String ACCID = "accid";
    private static final String TOKEN = "token";
    private static final String FIRST_PROTOCOL = "is_first_protocol";
    private static final String LOC_ADDRESS = "loc_address";
    private static final String READ_AND_WRITE = "read_and_write";
    /**
     * No values are cached; every getter reads the preferences file.
     */
    private static final UserUtils INSTANCE = new UserUtils();

    public static UserUtils getInstance() {
        return INSTANCE;
    }

    /** The application's own file, looked up each time so it follows the application that runs. */
    private SharedPreferences preferences() {
        // Changing the file name "user_info" loses every value stored under the old one.
        return MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        // Signed in means a non-empty uid. saveUid("") or saveUid(null) both read back as signed
        // out.
        return !getUid().isEmpty();
    }

    public String getUid() {
        return preferences().getString(UID, "");
    }

    public void saveUid(String uid) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        preferences().edit().putString(UID, uid).apply();
    }

    /** The IM account the backend issued. */
    public String getAccid() {
        return preferences().getString(ACCID, "");
    }

    public void saveAccid(String accid) {
        preferences().edit().putString(ACCID, accid).apply();
    }

    /** The IM token the backend issued. */
    public String getToken() {
        return preferences().getString(TOKEN, "");
    }

    public void saveToken(String token) {
        preferences().edit().putString(TOKEN, token).apply();
    }

    /** Ends the session: the user is signed out, the app's other flags stay. */
    public void logOut() {
        // Only these three keys are removed.
        preferences().edit().remove(UID).remove(ACCID).remove(TOKEN).apply();
    }

    /** True until the user has answered the privacy agreement. */
    public boolean getIsFirstShowProtocol() {
        // The default is true, so a fresh install counts as not yet answered.
        return preferences().getBoolean(FIRST_PROTOCOL, true);
    }

    public void saveIsFirstProtocol(boolean first) {
        preferences().edit().putBoolean(FIRST_PROTOCOL, first).apply();
    }

    public void saveRefreshStore(String refresh) {
        // This key is written inline rather than through a constant.
        preferences().edit().putString("refresh_store", refresh).apply();
    }

    /** The newest version the backend reported. */
    public void saveVersion(String version) {
        preferences().edit().putString("version", version).apply();
    }

    /** The link of the newest version's package. */
    public void saveLink(String link) {
        preferences().edit().putString("link", link).apply();
    }

    /** The signed-in user's VIP flag ("1" VIP, "0" not) as the mine tab last read it. */
    public void saveVip(String isVip) {
        preferences().edit().putString("vip", isVip).apply();
    }

    /** True once the user has refused the storage permission. */
    public boolean getReadAndWrite() {
        // The default is false: with nothing stored, the permission is not treated as refused.
        return preferences().getBoolean(READ_AND_WRITE, false);
    }

    public void saveIsReadAndWrite(boolean refused) {
        preferences().edit().putBoolean(READ_AND_WRITE, refused).apply();
    }

    /** The phone number kept for the signed-in user; "" when none is kept. */
    public String getTel() {
        return preferences().getString("tel", "");
    }

    /** "province,city,district" of the last location fix; orders send it along. */
    public void saveLocAddress(String address) {
        preferences().edit().putString(LOC_ADDRESS, address).apply();
    }

    public void saveLongitude(String longitude) {
        preferences().edit().putString("longitude", longitude).apply();
    }

    public void saveLatitude(String latitude) {
        preferences().edit().putString("latitude", latitude).apply();
    }

    public String getLongitude() {
        // Coordinates are kept as text. Both read "" until a fix has been saved.
        return preferences().getString("longitude", "");
    }

    public String getLatitude() {
        return preferences().getString("latitude", "");
    }

    public String getLocAddress() {
        return preferences().getString(LOC_ADDRESS, "");
    }
}
