/*
 * Checks that a media event dispatcher, once tied to a window index, a period id and a 100 ms
 * offset, delivers its events to a listener on the handler it was added with and not on the
 * calling thread. A dynamic proxy records each call's method name, thread and arguments. The test
 * sends three events from a worker thread, runs the main looper, and then checks the converted
 * times. It finally removes the listener and sends one more event, which must not arrive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceEventListenerTest {
    @Test
    public void listenerGetsEventsOnItsHandlerThreadInOffsetMilliseconds() throws Exception {
        List<Object[]> calls = new CopyOnWriteArrayList<>();
        // The proxy implements every listener method and records each call, so the test needs no
        // hand-written listener; the list copies on write because the proxy runs on the main
        // looper.
        MediaSourceEventListener listener = (MediaSourceEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {MediaSourceEventListener.class},
                (proxy, method, args) -> {
                    calls.add(new Object[] {method.getName(), Thread.currentThread(), args});
                    return null;
                });
        MediaSourceEventListener.MediaEventDispatcher base = new MediaSourceEventListener.MediaEventDispatcher();
        base.addListener(new Handler(Looper.getMainLooper()), listener);
        MediaSource.MediaPeriodId id = new MediaSource.MediaPeriodId();
        // Window index 2 and the period id come back as the first two arguments, and the 100 is
        // added to every converted time.
        MediaSourceEventListener.MediaEventDispatcher dispatcher = base.withMediaPeriod(2, id, 100);
        LoadEventInfo info = new LoadEventInfo();

        Thread loader = new Thread(() -> {
            // Times are in microseconds, so 5_000_000 becomes 5000 ms plus 100, giving 5100, and
            // 7_000_000 gives 7100.
            dispatcher.loadCompleted(info, 1, 2, null, 0, null, 5_000_000L, 7_000_000L);
            // 3_000 microseconds is 3 ms, plus 100, giving 103.
            dispatcher.mediaPeriodCreated(2, null, 0, null, 3_000L);
            // The start of 3_000_000 gives 3100; the 4_000_000 duration adds 4000 ms, so the end
            // is 7100.
            dispatcher.mediaPeriodReleased(2, 3_000_000L, 4_000_000L);
        });
        loader.start();
        loader.join();
        // The worker has finished but nothing has been delivered, because the events wait on the
        // main looper's queue.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, calls.size());
        assertEquals("onLoadCompleted", calls.get(0)[0]);
        assertSame(Looper.getMainLooper().getThread(), calls.get(0)[1]);
        Object[] args = (Object[]) calls.get(0)[2];
        assertEquals(2, args[0]);
        assertSame(id, args[1]);
        assertSame(info, args[2]);
        assertEquals(5100L, ((MediaLoadData) args[3]).mediaStartTimeMs);
        assertEquals(7100L, ((MediaLoadData) args[3]).mediaEndTimeMs);
        assertEquals("onMediaPeriodCreated", calls.get(1)[0]);
        MediaLoadData created = (MediaLoadData) ((Object[]) calls.get(1)[2])[2];
        assertEquals(103L, created.mediaStartTimeMs);
        // the unset time is passed through, neither divided nor offset
        assertEquals(-9223372036854775807L, created.mediaEndTimeMs);
        MediaLoadData released = (MediaLoadData) ((Object[]) calls.get(2)[2])[2];
        assertEquals(3100L, released.mediaStartTimeMs);
        assertEquals(7100L, released.mediaEndTimeMs); // start plus duration

        // The dispatcher was derived from base, so removing the listener from base also stops
        // delivery through dispatcher.
        base.removeListener(listener);
        dispatcher.loadStarted(info, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, calls.size());
    }
}
