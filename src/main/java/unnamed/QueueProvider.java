/*
 * Creates one Volley request queue on the first call and returns that same queue afterwards. The
 * method is synchronized so two threads can't both create one, and the queue is built on the
 * application context.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley queue. */
public class QueueProvider {
    private static RequestQueue queue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
