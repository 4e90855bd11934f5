package com.quaratra.planet.im;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.quaratra.planet.ui.activity.P2PActivity;

/** The app's customisation of IM sessions, and its way into the one-to-one chat. */
public class SessionHelper {
    private static SessionCustomization p2pCustomization;

    /**
     * Nothing to set up, since the customisation keeps UIKit's defaults.
     */
    public static void init() {
    }

    /** Opens the chat with the IM account accid, whose user id in the app is userId. */
    public static void startMyP2P(Context context, String accid, String userId) {
        // accid opens the IM session; userId is handed on to the chat screen.
        P2PActivity.Companion.start(context, accid, getMyP2pCustomization(), null, userId);
    }

    /** The one-to-one chat's customisation: the app keeps UIKit's defaults. */
    public static SessionCustomization getMyP2pCustomization() {
        // Built on first use and reused afterwards.
        if (p2pCustomization == null) p2pCustomization = new SessionCustomization();
        return p2pCustomization;
    }
}
