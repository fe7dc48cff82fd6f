/*
 * Tests SignedApiClient against a local HTTP server on a free port. The server stores each request
 * body and answers {"code":0}, with status 200 for /config and 404 for any other path. Each
 * request goes out on Volley's threads, and its answer comes back through callbacks run on the
 * main looper. For this reason awaitReply polls while idling that looper. The last two tests check
 * the builder's URL rule and how the request body is chosen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SignedApiClientTest {
    private HttpServer server;
    private String url;
    /**
     * Volatile because the server's thread writes it and the test thread reads it.
     */
    private volatile String sent;
    private JSONObject answer;
    private VolleyError error;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            boolean found = exchange.getRequestURI().getPath().equals("/config");
            // The body is sent with both statuses, so the 404 case still has content for the error
            // response.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private SignedApiClient.Builder client(String path) {
        return SignedApiClient.builder(RuntimeEnvironment.getApplication()).url(url + path)
                .listener(response -> answer = response).errorListener(e -> error = e);
    }

    private void awaitReply() throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, five seconds, for either callback. Each round idles
        // the main looper so that Volley's delivery can run.
        for (int i = 0; i < 500 && answer == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendRequestPostsBodyWithSignedBaseParamsAndHandsOnTheAnswer() throws Exception {
        client("config").params(new JSONObject().put("id", 7)).build().sendRequest();
        awaitReply();
        assertEquals(0, answer.getInt("code"));
        JSONObject request = new JSONObject(sent);
        assertEquals(7, request.getJSONObject("data").getInt("id"));
        JSONObject phead = request.getJSONObject("phead");
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), phead.getString("packageName"));
        // Only the form of the entry under the empty key is checked: 64 lowercase hex characters.
        assertTrue(phead.getString("").matches("[0-9a-f]{64}"));
    }

    @Test
    public void sendOpenRequestReportsAnHttpErrorToTheErrorListener() throws Exception {
        client("missing").build().sendOpenRequest();
        awaitReply();
        assertNull(answer);
        assertEquals(404, error.networkResponse.statusCode);
        // The open request still wraps its body with a phead object.
        assertNotNull(new JSONObject(sent).getJSONObject("phead"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void buildWithoutUrlThrows() {
        // No url was set, so build throws.
        SignedApiClient.builder(RuntimeEnvironment.getApplication()).build();
    }

    @Test
    public void nonEmptyParamsArrayWinsOverParams() throws Exception {
        JSONObject params = new JSONObject().put("id", 1);
        JSONArray array = new JSONArray().put(2);
        // A non-empty array goes under "list" in place of the params object.
        assertEquals(array, client("").params(params).paramsArray(array).build().buildParams().get("list"));
        // An empty array is ignored, and the params object itself is returned.
        assertEquals(params, client("").params(params).paramsArray(new JSONArray()).build().buildParams());
    }
}
