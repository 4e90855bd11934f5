package com.quaratra.planet.utils.luban;

import java.io.File;

/** The outcome of a Luban compression, on the main thread. */
public interface OnCompressListener {
    /**
     * Comes first on the main thread, then onSuccess or onError.
     */
    void onStart();

    void onSuccess(File file);

    /**
     * Receives either an Exception or an OutOfMemoryError.
     */
    void onError(Throwable e);
}
