package unnamed;

import android.content.Context;

public class ContextHelper {
    public static Context getAppContext() {
        return AppUtil.getAppContext();
    }

    /** The context that views are made with: the caller's own, or the application's. */
    public static Context getViewContext(Context context) {
        return context != null ? context : getAppContext();
    }
}
