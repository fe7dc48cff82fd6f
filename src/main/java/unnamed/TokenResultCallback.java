/*
 * Callback receiving an int result code alongside an HMS push TokenResult.
 */
package unnamed;

import com.huawei.hms.support.api.push.TokenResult;

public interface TokenResultCallback {
    void onTokenResult(int result, TokenResult tokenResult);
}
