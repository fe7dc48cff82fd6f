/*
 * Passes the key to StringResources.decode, which hands the key back as the text.
 */
package unnamed;

public class TextDecoder {
    public static String decode(String key) {
        return StringResources.decode(key);
    }
}
