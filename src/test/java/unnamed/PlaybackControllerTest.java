/*
 * Drives a PlaybackController inside a real Robolectric activity and records, in order, every
 * progress, state-entered and state-exited callback. After each tick the test also records how
 * many views the container holds. Only the first tick comes from the controller's own clock; after
 * that clock is cancelled, the tests call scheduleTick themselves and run the main looper. This
 * lets each test compare one exact string of events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {
    /**
     * Holds entries such as "E2" (state 2 entered), "X2" (state 2 exited), "P-99" (progress) and
     * "3:1" (one child view after the tick at second 3).
     */
    private final List<String> heard = new ArrayList<>();
    private FrameLayout container;
    private PlaybackController controller;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        controller = new PlaybackController(container, new PlayerConfig(2, 5), new ProgressListener() {
            public void onProgress(int progress) {
                heard.add("P" + progress);
            }

            public void onSegmentFinished(TimedSegment segment) {
            }

            public void onStateEntered(int segmentType) {
                heard.add("E" + segmentType);
            }

            public void onStateExited(int segmentType) {
                heard.add("X" + segmentType);
            }
        });
    }

    /** Starts the clock, runs its first tick on the main looper, then stops the clock. */
    private void startForOneTick() throws InterruptedException {
        controller.start(false);
        // Waits at most 300 rounds of 10 ms, about three seconds, for the first callback. The main
        // looper is idled in each round, because the clock's tick is posted there.
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The clock is stopped so that later ticks come only from tickAt and each run stays
        // deterministic.
        controller.cancelTimer();
        heard.add("0:" + container.getChildCount());
    }

    /** Ticks at the second, runs it on the main looper, then notes how many views the container holds. */
    private void tickAt(int second) {
        // The second is converted to milliseconds; running the looper at once delivers the tick
        // before the view count is read.
        controller.scheduleTick(second * 1000L, 100000L);
        shadowOf(Looper.getMainLooper()).idle();
        heard.add(second + ":" + container.getChildCount());
    }

    @Test
    public void eachSegmentStandsOnScreenFromItsStartToItsEndSecond() throws Exception {
        startForOneTick();
        tickAt(2);
        tickAt(3);
        tickAt(5);
        tickAt(10);
        tickAt(22);
        tickAt(25);
        // At second 2 state 2 exits and the container is empty. Seconds 3, 5, 10 and 22 each bring
        // in a new state with one view, and at 25 state 6 exits, leaving no view.
        assertEquals("[E2, 0:1, X2, 2:0, E3, 3:1, X3, E4, 5:1, X4, P-99, E5, 10:1, X5, E6, 22:1, P-97, X6, 25:0]",
                heard.toString());
    }

    @Test
    public void stopClearsTheContainerAndTheSegments() throws Exception {
        startForOneTick();
        controller.stop();
        assertEquals(0, container.getChildCount());
        tickAt(3);
        // After stop, a tick at second 3 makes no enter or exit events and adds no view.
        assertEquals(List.of("E2", "0:1", "3:0"), heard);
    }

    @Test
    public void stopBeforeTheAdvanceThatTheOutroKickedRuns() throws Exception {
        startForOneTick();
        tickAt(22);
        controller.scheduleTick(25000L, 100000L);
        // runOneTask runs only the tick itself, so the advance that the tick posts stays queued
        // until after stop.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the outro ends and kicks the items
        controller.stop();
        shadowOf(Looper.getMainLooper()).idle(); // the kicked advance finds no items
        assertEquals(0, container.getChildCount());
    }
}
