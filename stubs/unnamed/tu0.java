// Stand-in for the ExoPlayer library's player (with the short member names the app calls), not
// the real one: it decodes nothing. A prepared source is ready at once (state 3) and, played for
// DURATION_MS on the main looper's clock, ends (state 4). No sound, no repeat.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.Player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class tu0 implements Player {
    private static final long DURATION_MS = 15000L;

    /** The builder. */
    public static class b {
        public b(Context context) {
        }

        public tu0 b() {
            return new tu0();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.e> listeners = new CopyOnWriteArrayList<>();
    private yb1 source;
    private int state = 1;
    private boolean playWhenReady;
    private long positionMs;
    private long sinceMs;
    private final Runnable ended = () -> setState(4);

    public void z1(Player.e listener) {
        listeners.add(listener);
    }

    public void T(yb1 mediaSource) {
        hold();
        source = mediaSource;
        positionMs = 0;
        state = 1;
    }

    public void prepare() {
        if (source != null && state == 1) {
            setState(3);
        }
    }

    public void l0(boolean play) {
        hold();
        playWhenReady = play;
        go();
    }

    public void play() {
        l0(true);
    }

    public void seekTo(long ms) {
        hold();
        positionMs = Math.min(ms, DURATION_MS);
        go();
    }

    public void f(float volume) {
    }

    public void setRepeatMode(int repeatMode) {
    }

    public long getDuration() {
        return state == 1 ? -9223372036854775807L : DURATION_MS;
    }

    public long getCurrentPosition() {
        return playing() ? Math.min(DURATION_MS, positionMs + SystemClock.uptimeMillis() - sinceMs) : positionMs;
    }

    public void release() {
        handler.removeCallbacks(ended);
        listeners.clear();
    }

    private boolean playing() {
        return playWhenReady && state == 3;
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
        for (Player.e listener : listeners) {
            listener.h(newState);
        }
    }
}
