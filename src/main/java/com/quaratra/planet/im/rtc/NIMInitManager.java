package com.quaratra.planet.im.rtc;

/**
 * Registers the app's process-wide IM observers. The app keeps none: messages and custom
 * notifications are handled by the chat screen, so there is nothing to register.
 */
public class NIMInitManager {
    private static final NIMInitManager INSTANCE = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    /** Registers the observers ({@code true}) or removes them ({@code false}). */
    public void init(boolean register) {
    }
}
