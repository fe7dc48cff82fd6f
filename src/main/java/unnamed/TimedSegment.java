/*
 * Holds a segment's start and end seconds and its active and finished flags. start marks the
 * segment active; stop marks it inactive and finished, then reports it to the listener. Subclasses
 * may override createView, whose default is an empty view that fills its parent through
 * getLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A part of the playback timeline, from its start second to its end second, with its own view. */
public abstract class TimedSegment {
    private final long start;
    private final long end;
    protected final ProgressListener listener;
    /**
     * Volatile so that flags set on one thread are seen on another without locking.
     */
    private volatile boolean active;
    private volatile boolean finished;

    protected TimedSegment(long start, long end, ProgressListener listener) {
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        active = true;
    }

    public void stop() {
        active = false;
        finished = true;
        // The listener is called after both flags are set, so it already sees isFinished true and
        // isActive false.
        listener.onSegmentFinished(this);
    }

    public View createView(Context context) {
        return new View(context);
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
