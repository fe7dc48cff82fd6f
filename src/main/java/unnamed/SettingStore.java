/*
 * Writes a boolean flag through PrefsStore into the shared app preferences.
 */
package unnamed;

public class SettingStore {

    public static void setFlag(String key, boolean value) {
        PrefsStore.putBoolean(key, value);
    }
}
