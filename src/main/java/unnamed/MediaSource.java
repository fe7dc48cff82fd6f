package unnamed;

/** A source of media that the player plays. */
public interface MediaSource {
    /** Identifies one media period of a source. */
    final class MediaPeriodId {
    }
}
