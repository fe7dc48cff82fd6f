// Stand-in for the ExoPlayer library's player, not the real one: it decodes nothing. A prepared
// source is ready at once (STATE_READY) and, played for DURATION_MS on the main looper's clock,
// ends (STATE_ENDED). No sound, no repeat.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayer implements Player {
    private static final long DURATION_MS = 15000L;

    public static class Builder {
        /**
         * The context is ignored here; the library's builder uses it to set up the player's
         * components.
         */
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long sinceMs;
    private final Runnable ended = () -> setState(STATE_ENDED);

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void setMediaSource(MediaSource mediaSource) {
        hold();
        source = mediaSource;
        positionMs = 0;
        state = STATE_IDLE;
    }

    /**
     * The library's player goes to STATE_BUFFERING on prepare and reaches STATE_READY only after
     * loading; this stub skips buffering and reports STATE_READY from within prepare.
     */
    public void prepare() {
        if (source != null && state == STATE_IDLE) {
            setState(STATE_READY);
        }
    }

    public void setPlayWhenReady(boolean play) {
        hold();
        playWhenReady = play;
        go();
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void seekTo(long ms) {
        hold();
        positionMs = Math.min(ms, DURATION_MS);
        go();
    }

    public void setVolume(float volume) {
    }

    public void setRepeatMode(int repeatMode) {
    }

    public long getDuration() {
        return state == STATE_IDLE ? -9223372036854775807L : DURATION_MS;
    }

    public long getCurrentPosition() {
        return playing() ? Math.min(DURATION_MS, positionMs + SystemClock.uptimeMillis() - sinceMs) : positionMs;
    }

    public void release() {
        handler.removeCallbacks(ended);
        listeners.clear();
    }

    private boolean playing() {
        return playWhenReady && state == STATE_READY;
    }

    /** Freezes the position before a change. */
    private void hold() {
        positionMs = getCurrentPosition();
        handler.removeCallbacks(ended);
    }

    /** Runs the clock again after a change, when playing. */
    private void go() {
        sinceMs = SystemClock.uptimeMillis();
        if (playing()) {
            handler.postDelayed(ended, DURATION_MS - positionMs);
        }
    }

    private void setState(int newState) {
        hold();
        state = newState;
        go();
        for (Player.Listener listener : listeners) {
            listener.onPlaybackStateChanged(newState);
        }
    }
}
