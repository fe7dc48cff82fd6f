/*
 * Hands its title, text, time range and listener unchanged to TextSegment.
 */
package unnamed;

public class ContentSegment extends TextSegment {
    public ContentSegment(String title, String text, long start, long end, ProgressListener listener) {
        super(title, text, start, end, listener);
    }
}
