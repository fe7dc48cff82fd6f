package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store. Hidden keys are all "", so one key holds values of several
 * types in turn: a getter that finds another type there returns its default.
 */
public class PrefsStore {

    static SharedPreferences prefs() {
        return AppUtil.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    private static <T> T get(String key, Class<T> type, T defValue) {
        Object value = prefs().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, Boolean.class, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return get(key, Long.class, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return get(key, String.class, "");
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }
}
