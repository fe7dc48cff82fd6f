package unnamed;

/** The user's answer to the privacy dialog. */
public interface PrivacyCallback {
    void onResult(boolean agreed);
}
