package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
    private final PlaybackController controller = new PlaybackController(container, new PlayerConfig(2, 5),
            new ProgressListener() {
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

    private void awaitHeard(int size) throws InterruptedException {
        for (int i = 0; i < 300 && heard.size() < size; i++) {
            Thread.sleep(10);
        }
    }

    /** Ticks at the second, waits for its events, then notes how many views the container holds. */
    private void tickAt(int second, int events) throws InterruptedException {
        int size = heard.size() + events;
        controller.scheduleTick(second * 1000L, 100000L);
        awaitHeard(size);
        heard.add(second + ":" + container.getChildCount());
    }

    @Test
    public void eachSegmentStandsFromItsStartToItsEndSecond() throws Exception {
        controller.start(false);
        awaitHeard(1);
        // the first tick came from the clock; the others come from here, without the wait
        controller.cancelTimer();
        heard.add("0:" + container.getChildCount());
        tickAt(2, 1);
        tickAt(3, 1);
        tickAt(5, 2);
        tickAt(10, 3);
        tickAt(22, 2);
        tickAt(25, 2);
        Thread.sleep(100);
        assertEquals("[E2, 0:1, X2, 2:0, E3, 3:1, X3, E4, 5:1, X4, P-99, E5, 10:1, X5, E6, 22:1, P-97, X6, 25:0]",
                heard.toString());
    }

    @Test
    public void stopClearsTheContainerAndTheSegments() throws Exception {
        controller.start(false);
        awaitHeard(1);
        controller.stop();
        assertEquals(0, container.getChildCount());
        controller.scheduleTick(3000L, 100000L);
        Thread.sleep(100);
        assertEquals(List.of("E2"), heard);
        assertEquals(0, container.getChildCount());
    }
}
