package unnamed;

import android.text.TextUtils;
import android.util.Log;

/** Writes the app's events to the log. */
public class EventLogger {

    public static void log(Object... values) {
        Log.i("EventLogger", TextUtils.join(" ", values));
    }
}
