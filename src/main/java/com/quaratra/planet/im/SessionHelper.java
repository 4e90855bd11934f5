package com.quaratra.planet.im;

/**
 * The app's customisation of IM sessions. The one-to-one chat's customisation (startMyP2P,
 * getMyP2pCustomization) joins with the chat; until then there is nothing to register.
 */
public class SessionHelper {
    public static void init() {
    }
}
