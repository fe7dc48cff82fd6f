package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/** Makes the media sources that VideoPlayerView plays. */
public class MediaSourceProvider {
    private static final MediaSourceProvider INSTANCE = new MediaSourceProvider();

    public static MediaSourceProvider getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: no cache or data source is kept here. */
    public void init(Context context) {
    }

    public ProgressiveMediaSource createMediaSource(String url) {
        return new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(url));
    }
}
