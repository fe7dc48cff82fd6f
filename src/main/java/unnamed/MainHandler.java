/*
 * post and postDelayed run on the main looper. postDelayedAsync is synchronized so that only one
 * thread is made: it starts a "background" HandlerThread on its first call and reuses it
 * afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class MainHandler {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler background;

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static synchronized void postDelayedAsync(Runnable runnable, long delayMillis) {
        if (background == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            background = new Handler(thread.getLooper());
        }
        background.postDelayed(runnable, delayMillis);
    }
}
