package unnamed;

/** The media source of one video address, as the player takes it. */
public class yb1 implements MediaSource {
    public final String url;

    public yb1(String url) {
        this.url = url;
    }
}
