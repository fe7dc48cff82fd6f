/*
 * Delegates to StringResources.decode, which returns the key unchanged.
 */
package unnamed;

public class StringDecoder {
    public static String decode(String key) {
        return StringResources.decode(key);
    }
}
