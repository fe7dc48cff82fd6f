/*
 * Returns the argument unchanged; a null argument throws a NullPointerException with no message.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class Checks {
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
