/*
 * Hands out one shared MutableLiveData per name from a single process-wide map. Every caller that
 * asks for the same name gets the same channel, whichever type it asks with, and the channel is
 * created on the first request.
 */
package com.quaratra.praise.utils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/** Named channels between screens: each name is one MutableLiveData, made when first asked for. */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String name, Class<T> type) {
        MutableLiveData<Object> channel = channels.get(name);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(name, channel);
        }
        // The double cast only fixes the generic type. The stored channel is the same object for
        // every type requested.
        return (MutableLiveData<T>) (MutableLiveData<?>) channel;
    }

    public MutableLiveData<Object> with(String name) {
        return with(name, Object.class);
    }
}
