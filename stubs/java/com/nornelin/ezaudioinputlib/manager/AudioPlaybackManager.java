// Stand-in for the com.nornelin ezaudioinputlib library (a personal library, no registry
// artifact): plays one audio file or URL at a time through Android's MediaPlayer.
package com.nornelin.ezaudioinputlib.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public final class AudioPlaybackManager {

    private static MediaPlayer player;

    private AudioPlaybackManager() {
    }

    /**
     * Stops what is playing and plays source (a path or a URL). The listener hears the end, also
     * when the source cannot be played.
     */
    public static void play(Context context, String source, MediaPlayer.OnCompletionListener listener) {
        stop();
        final MediaPlayer next = new MediaPlayer();
        player = next;
        // Without an error listener MediaPlayer ends a failed playback through the completion one.
        next.setOnCompletionListener(mp -> {
            if (player == mp) {
                player = null;
            }
            mp.release();
            if (listener != null) {
                listener.onCompletion(mp);
            }
        });
        next.setOnPreparedListener(MediaPlayer::start);
        try {
            next.setDataSource(source);
            next.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w("AudioPlaybackManager", "cannot play " + source + ": " + e);
            player = null;
            next.release();
            if (listener != null) {
                listener.onCompletion(next);
            }
        }
    }

    /** Stops and frees what is playing; its listener hears nothing more. */
    public static void stop() {
        MediaPlayer current = player;
        player = null;
        if (current != null) {
            current.setOnCompletionListener(null);
            try {
                current.stop();
            } catch (IllegalStateException e) {
                // Not started yet: releasing is enough.
            }
            current.release();
        }
    }

    public static void release() {
        stop();
    }
}
