/*
 * Stores an int in PrefsStore's shared preferences file, applied asynchronously.
 */
package unnamed;

public class Settings {

    public static void putInt(String key, int value) {
        PrefsStore.prefs().edit().putInt(key, value).apply();
    }
}
