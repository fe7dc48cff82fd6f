/*
 * A Volley request that posts JSON and parses a JSON answer. getBody wraps the caller's body under
 * "data" and the sign data, parsed as JSON, under "phead". parseNetworkResponse runs on Volley's
 * worker thread, and deliverResponse hands the parsed object to the listener on the delivery
 * thread.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Posts the body with the signed base params beside it and parses the JSON answer. */
public class SignedJsonRequest extends Request<JSONObject> {
    private final JSONObject body;
    /**
     * A JSON string, parsed anew each time getBody runs, so it must hold a valid JSON object.
     */
    private final String signData;
    private final Response.Listener<JSONObject> listener;

    public SignedJsonRequest(int method, String url, JSONObject body, String signData,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int option) {
        super(method, url, errorListener);
        this.body = body;
        this.signData = signData;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        JSONObject request = new JSONObject();
        try {
            // For example, signData {"a":1} and body {"b":2} are sent as an object holding
            // "phead":{"a":1} and "data":{"b":2}, encoded in UTF-8.
            request.put("phead", new JSONObject(signData));
            request.put("data", body);
        } catch (JSONException e) {
            // Invalid sign data fails here instead of sending a request without its head.
            throw new IllegalStateException(e);
        }
        return request.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8. The cache
            // headers are kept so Volley's cache can reuse the answer.
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, such as an unknown charset or text that is not a JSON object, becomes a
            // ParseError for the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
