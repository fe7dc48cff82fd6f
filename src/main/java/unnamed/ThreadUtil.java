package unnamed;

public class ThreadUtil {
    public static void runOnMainThread(Runnable runnable) {
        Util.postOrRun(MainHandler.MAIN, runnable);
    }

    /** Runs the work later on the main thread: its callers' work touches views. */
    public static void runAsync(Runnable runnable) {
        MainHandler.post(runnable);
    }
}
