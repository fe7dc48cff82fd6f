package unnamed;

import android.content.Context;

/** Makes the media sources that VideoPlayerView plays. */
public class MediaSourceProvider {
    private static final MediaSourceProvider INSTANCE = new MediaSourceProvider();

    public static MediaSourceProvider getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: no cache or data source is kept here. */
    public void init(Context context) {
    }

    public yb1 createMediaSource(String url) {
        return new yb1(url);
    }
}
