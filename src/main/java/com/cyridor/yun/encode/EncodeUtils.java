/*
 * Builds a hex SHA-256 signature over a JSON object's top-level fields, using one of two fixed
 * keys depending on whether generateSign or generateOpenSign is called. Field names are sorted
 * first, so the signature does not depend on the order of keys in the JSON.
 */
package com.cyridor.yun.encode;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Signs request params: SHA-256 over the sorted key=value pairs and a key. */
public class EncodeUtils {
    private static final String SIGN_KEY = "template-sign";
    private static final String OPEN_SIGN_KEY = "template-open-sign";

    public static String generateSign(JSONObject params) {
        return sign(params, SIGN_KEY);
    }

    public static String generateOpenSign(JSONObject params) {
        return sign(params, OPEN_SIGN_KEY);
    }

    private static String sign(JSONObject params, String key) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            names.add(keys.next());
        }
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            // Values are written in their string form, nested objects included. For example, {b:2,
            // a:1} with key k gives the text a=1&b=2&key=k.
            text.append(name).append('=').append(params.opt(name)).append('&');
        }
        text.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            // Each byte becomes two lowercase hex digits, so the result is always 64 characters
            // long.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
