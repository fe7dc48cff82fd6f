/*
 * Tests the red packet page end to end under Robolectric against the local test backend. Each test
 * opens the page with open(), which waits for the page's ad and the overlay above it before
 * anything is clicked. The tests then check what a claim leaves behind: the page finishing, a
 * "TrackEvent" log line, and the stored flag. await() and tracked() are shared helpers, and
 * await() is also called from other test classes.
 */
package com.bellalix.template.module.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.ViewGroup;

import com.bellalix.template.R;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.TestBackend;
import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class NewRedPacketActivityTest {
    @Before
    public void setUp() throws Exception {
        // Utils must be initialised with the Robolectric application before any page code uses it,
        // and the backend must be running before the page requests its ad.
        Utils.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
    }

    /**
     * Polls done up to 300 times. Each round sleeps 10 ms of real time, so background threads can
     * finish, then runs 50 ms of main-looper time, so posted callbacks fire. That gives at most
     * about 3 s real and 15 s virtual. On timeout it returns silently, so callers assert the
     * condition afterwards.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Counts the log lines tagged "TrackEvent" that ShadowLog has captured in the current test,
     * not only those since the last call.
     */
    private static long tracked() {
        return ShadowLog.getLogsForTag("TrackEvent").size();
    }

    /** Opens the page and waits for its ad and the video ad over it: no ad of a page in flight may show over a later page. */
    private static NewRedPacketActivity open() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its layout is already
        // attached to the content view.
        NewRedPacketActivity page = Robolectric.buildActivity(NewRedPacketActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The content view starts with one child, the page layout. A second child appears only
        // once the overlay has been added on top.
        await(() -> content.getChildCount() > 1);
        return page;
    }

    @Test
    public void takingTheRedPacketStoresTheFlagOnceTracksItAndClosesThePage() throws Exception {
        // The same process opens and takes the packet twice. The log count must still be 1 after
        // the second round, so a second take does not track again.
        for (int i = 0; i < 2; i++) {
            NewRedPacketActivity page = open();
            page.findViewById(R.id.btn_take_red_packet).performClick();
            await(page::isFinishing);
            assertTrue(page.isFinishing());
            assertEquals(1, tracked());
        }
        // After two takes the shared-preferences file holds the integer 1 under the flag's key,
        // not 2.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).getAll().get(""));
    }

    @Test
    public void aFailedClaimStoresNothingButStillClosesThePage() throws Exception {
        NewRedPacketActivity page = open();
        // Calls the claim callback directly with false to simulate a failed claim without going
        // through the button.
        new HandleProcessCallback(page).invoke(false);
        assertTrue(page.isFinishing());
        assertFalse(PrefsStore.contains(""));
        assertEquals(0, tracked());
    }

    @Test
    public void onceThePageAdHasShownTheVideoAdIsShownOverThePage() throws Exception {
        ViewGroup content = open().findViewById(android.R.id.content);
        // Exactly two children: the page layout and the single overlay, with nothing stacked
        // twice.
        assertEquals(2, content.getChildCount());
    }
}
