package unnamed;

/** The user's data: the channel the user came from. */
public class UserStore {

    public static void save(String channel) {
        PrefsHelper.putStringPreference(PrefsStore.prefs(), "user_channel", channel);
    }
}
