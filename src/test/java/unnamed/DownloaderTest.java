/*
 * Tests that the downloader retries a failed HTTP download and then writes the body to the target
 * file. A throwaway local HTTP server answers 500 to the first request and 200 to every later one.
 * The listener agrees to start and to retry and records each call. run() is expected to finish,
 * with its retry, before it returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    @Test
    public void failedDownloadIsRetriedThenFinished() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "video".getBytes(StandardCharsets.UTF_8);
            // The counter sets the status: request 1 gets 500 and requests 2 onward get 200. Each
            // response still sends the same five-byte body.
            exchange.sendResponseHeaders(requests.incrementAndGet() == 1 ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // A thread-safe list, so callbacks from any thread are seen by the assertions.
            List<String> heard = new CopyOnWriteArrayList<>();
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v");
            Downloader.DownloadTask task = new Downloader.DownloadTask(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/v", file);
            new Downloader(new DownloadTaskListener() {
                public boolean shouldStart(Downloader.DownloadTask t) {
                    // List.add returns true, so recording the call also tells the downloader to go
                    // ahead.
                    return heard.add("start");
                }

                public boolean shouldRetry(Downloader.DownloadTask t) {
                    return heard.add("retry");
                }

                public void onFinished(Downloader.DownloadTask t) {
                    heard.add("finished");
                }
            }).run(task);

            // One start, one retry after the 500, then finished. The two requests confirm that
            // exactly one retry happened.
            assertEquals(List.of("start", "retry", "finished"), heard);
            assertEquals(2, requests.get());
            assertEquals("video", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Stopping with no delay frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
