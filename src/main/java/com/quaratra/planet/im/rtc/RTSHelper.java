package com.quaratra.planet.im.rtc;

/**
 * The app's handling of real-time (whiteboard) sessions. The app starts none, so there is no
 * incoming-session observer to register.
 */
public class RTSHelper {
    /**
     * Does nothing.
     */
    public static void init() {
    }
}
