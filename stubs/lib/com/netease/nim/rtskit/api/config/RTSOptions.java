/* Part of the RTSKit plain stand-in (see com.netease.nim.rtskit.RTSKit): its options. */
package com.netease.nim.rtskit.api.config;

import android.content.Context;

public class RTSOptions {
    /** RTSKit calls this when a session ends the user's login; the app may add its own work. */
    public void logout(Context context) {
    }
}
