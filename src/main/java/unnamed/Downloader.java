package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    /** A url to download and the file to write it to. */
    public static class DownloadTask {
        public final String url;
        public final File file;

        public DownloadTask(String url, File file) {
            this.url = url;
            this.file = file;
        }
    }

    private final DownloadTaskListener listener;

    public Downloader(DownloadTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the task on the calling thread: if the listener lets it start, downloads it until that
     * works or the listener wants no more retries, then tells the listener it is finished.
     */
    public void run(DownloadTask task) {
        if (!listener.shouldStart(task)) {
            return;
        }
        boolean retry;
        do {
            try {
                download(task);
                retry = false;
            } catch (IOException e) {
                retry = listener.shouldRetry(task);
            }
        } while (retry);
        listener.onFinished(task);
    }

    private static void download(DownloadTask task) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
        try (InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(task.file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }
}
