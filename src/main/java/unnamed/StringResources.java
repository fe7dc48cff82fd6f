package unnamed;

/** Reads the app's hidden strings; no decoder ships, so each key is its own text. */
public class StringResources {
    public static String decode(String key) {
        return key;
    }

    public static String get(String key) {
        return decode(key);
    }

    public static String lookup(String key) {
        return decode(key);
    }
}
