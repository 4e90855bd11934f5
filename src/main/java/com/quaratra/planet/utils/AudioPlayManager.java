package com.quaratra.planet.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays one sound at a time (a voice card, from a file or the server): startPlay stops what was
 * playing, prepares the new sound and starts it once prepared. Its listener hears onStart, then
 * onComplete when it played to its end, or onStop when stopPlay (or the next startPlay) cut it
 * short or it could not be played.
 */
public class AudioPlayManager {
    /**
     * One shared player, so starting a sound anywhere stops the one playing elsewhere.
     */
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer player;
    private boolean prepared;
    private Uri uri;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        // Runs first, so the previous listener hears onStop before the new one is stored.
        stopPlay();
        MediaPlayer player = new MediaPlayer();
        this.player = player;
        this.uri = uri;
        this.listener = listener;
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            // Callbacks from a player already replaced or released are ignored.
            if (mp != this.player) return;
            prepared = true;
            mp.start();
            if (this.listener != null) this.listener.onStart(this.uri);
        });
        player.setOnCompletionListener(mp -> {
            if (mp != this.player) return;
            // Copied before release clears them, so the listener still learns which sound ended.
            IAudioPlayListener done = this.listener;
            Uri played = this.uri;
            release();
            if (done != null) done.onComplete(played);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == this.player) stopPlay();
            // True marks the error handled, so MediaPlayer does not also call the completion
            // listener.
            return true;
        });
        try {
            // The application context keeps the player from holding an activity.
            player.setDataSource(context.getApplicationContext(), uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // The listener then hears onStop without ever hearing onStart.
            stopPlay();
        }
    }

    /** Stops what is playing (or being prepared); its listener hears onStop. */
    public void stopPlay() {
        if (player == null) return;
        IAudioPlayListener stopped = listener;
        Uri played = uri;
        // stop only while actually playing; release frees the player in any state.
        if (prepared && player.isPlaying()) player.stop();
        release();
        if (stopped != null) stopped.onStop(played);
    }

    /** The length in ms of the sound playing, or 0 when none is ready. */
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /**
     * Callers make sure player is non-null; it clears every field so the next startPlay begins
     * fresh.
     */
    private void release() {
        player.release();
        player = null;
        prepared = false;
        uri = null;
        listener = null;
    }
}
