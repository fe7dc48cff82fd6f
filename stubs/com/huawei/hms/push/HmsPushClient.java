// Stand-in for Huawei's push library (HMS): the client that hands out the push token, not the
// real one. No push service is reached; the token is made once a process.
package com.huawei.hms.push;

import com.huawei.hms.support.api.push.TokenResult;

import java.util.UUID;

import unnamed.TokenResultCallback;

public class HmsPushClient {
    private static final String TOKEN = UUID.randomUUID().toString();

    /** Hands the callback, at once on the calling thread, result 0 (success) and the token. */
    public static void getToken(TokenResultCallback callback) {
        callback.onTokenResult(0, new TokenResult(TOKEN));
    }
}
