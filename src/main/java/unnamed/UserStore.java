package unnamed;

/** The user's data: the channel the user came from. */
public class UserStore {

    public static void save(String channel) {
        PrefsStore.prefs().edit().putString("user_channel", channel).apply();
    }
}
