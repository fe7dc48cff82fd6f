package unnamed;

import android.app.Application;

public class InitHelper {

    /** Starts the app's request queue, through which every back-end request goes. */
    public static void init(Application app) {
        QueueProvider.getRequestQueue(app);
    }
}
