/*
 * An immutable holder of seven values, each set once by the constructor; only trackFormat and
 * trackSelectionData may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

/** The media that a load or media-period event is about; times in milliseconds. */
public final class MediaLoadData {
    public final int dataType;
    public final int trackType;
    @Nullable public final Format trackFormat;
    public final int trackSelectionReason;
    @Nullable public final Object trackSelectionData;
    public final long mediaStartTimeMs;
    public final long mediaEndTimeMs;

    /**
     * Stores every argument as given, with no range or order checks.
     */
    public MediaLoadData(int dataType, int trackType, @Nullable Format trackFormat,
            int trackSelectionReason, @Nullable Object trackSelectionData,
            long mediaStartTimeMs, long mediaEndTimeMs) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.mediaStartTimeMs = mediaStartTimeMs;
        this.mediaEndTimeMs = mediaEndTimeMs;
    }
}
