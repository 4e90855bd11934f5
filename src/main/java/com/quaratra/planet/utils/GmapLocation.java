/*
 * Wraps AMap's location client in a lazily created singleton. startSingleLocation sets the privacy
 * consent flags, tears down any earlier client, then starts a one-shot, high-accuracy request with
 * address lookup. The callback forwards each result to the listener held by the singleton. That
 * listener is read only when the result arrives, so it may be set before or after starting.
 * stopLocaion stops and destroys the current client.
 */
package com.quaratra.planet.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/** One location fix through AMap; the result, or its error code, goes to the listener. */
public class GmapLocation {
    public interface onAMapLocationListener {
        void getAMapLocation(AMapLocation aMapLocation);
    }

    private static GmapLocation instance;
    private AMapLocationClient client;
    private onAMapLocationListener listener;

    public static synchronized GmapLocation getInstance() {
        if (instance == null) instance = new GmapLocation();
        return instance;
    }

    public GmapLocation startSingleLocation(Context context) throws Exception {
        // the user agreed to the privacy terms (which name the location service) at the splash
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        // Destroying the previous client first leaves at most one client running, so an older
        // request cannot report after a newer one starts.
        stopLocaion();
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (listener != null) listener.getAMapLocation(location);
        });
        client.startLocation();
        return this;
    }

    public void setOnAMapLocationListener(onAMapLocationListener listener) {
        this.listener = listener;
    }

    public void stopLocaion() {
        if (client == null) return;
        client.stopLocation();
        client.onDestroy();
        client = null;
    }
}
