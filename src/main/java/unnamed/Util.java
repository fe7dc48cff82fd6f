package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class Util {
    /** Microseconds to milliseconds; the unset time -9223372036854775807 stays unset. */
    public static long usToMs(long timeUs) {
        return timeUs == -9223372036854775807L ? timeUs : timeUs / 1000;
    }

    /** Runs the runnable now when called on the handler's own thread, else posts it there. */
    public static void postOrRun(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
