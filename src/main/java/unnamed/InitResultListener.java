/*
 * An ad source's init reports success or failure here, with a message.
 */
package unnamed;

public interface InitResultListener {
    void onResult(boolean success, String message);
}
