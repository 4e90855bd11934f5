package com.quaratra.planet.utils;

import android.net.Uri;

/** What AudioPlayManager tells about the sound it plays. */
public interface IAudioPlayListener {
    /** It started playing; AudioPlayManager.getDuration() now gives its length. */
    void onStart(Uri uri);

    /** It was stopped before its end, or could not be played. */
    void onStop(Uri uri);

    /** It played to its end. */
    void onComplete(Uri uri);
}
