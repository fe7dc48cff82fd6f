/*
 * Three hooks on a Downloader.DownloadTask: two boolean checks and a finish notification.
 */
package unnamed;

public interface DownloadTaskListener {

	boolean shouldStart(Downloader.DownloadTask task);

	boolean shouldRetry(Downloader.DownloadTask task);

	void onFinished(Downloader.DownloadTask task);
}
