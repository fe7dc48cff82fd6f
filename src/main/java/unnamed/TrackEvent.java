package unnamed;

import android.util.Log;

import java.util.Arrays;

/** Tracks an event, with up to eight optional values, in the log (the analytics server is out of reach). */
public class TrackEvent {

    public static void track(String event, String name, Object... values) {
        Log.i("TrackEvent", event + " " + name + " " + Arrays.toString(values));
    }
}
