/*
 * Tests the launch-time services against the local backend. It covers typed preference getters
 * sharing one key space, the A/B config fetch with its ready callbacks, and per-permission request
 * counts. The backend is started before each test and restored afterwards, because one test makes
 * the config request fail. count() turns a counter into a Kotlin callback so tests can see how
 * often each callback runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.bellalix.template.module.packet.NewRedPacketActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import backend.TestBackend;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class LaunchServicesTest {

    /**
     * The callback raises calls by one each time it runs and returns Unit, as Kotlin callers
     * expect.
     */
    private static Function0<Unit> count(AtomicInteger calls) {
        return () -> {
            calls.incrementAndGet();
            return Unit.INSTANCE;
        };
    }

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
    }

    @After
    public void restoreBackendData() throws Exception {
        TestBackend.restore();
    }

    @Test
    public void aGetterFindingAnotherTypeUnderTheKeyReturnsItsDefault() {
        // An int written through Settings is visible to PrefsStore.contains, so both use the same
        // store.
        Settings.putInt("", 1);
        assertTrue(PrefsStore.contains(""));
        // A getter finding a value of another type returns its default: the int gives getLong 0.
        assertEquals(0, PrefsStore.getLong(""));
        PrefsStore.putLong("", 5);
        // With a long stored, getBoolean gives back the default passed, true, and getString gives
        // its default, "".
        assertTrue(PrefsStore.getBoolean("", true));
        assertEquals("", PrefsStore.getString(""));
        SettingStore.setFlag("", false);
        // setFlag replaces the long with a boolean false, so getLong drops back to 0.
        assertFalse(PrefsStore.getBoolean("", true));
        assertEquals(0, PrefsStore.getLong(""));
    }

    @Test
    public void fetchedConfigsAreFoundByTypeAndIdAndReadyRunsAtOnce() throws Exception {
        AtomicInteger ready = new AtomicInteger();
        // No completion callback is given to fetch; readiness is observed through onReady alone.
        AbTestConfig.INSTANCE.fetch(null);
        AbTestConfig.INSTANCE.onReady(count(ready));
        NewRedPacketActivityTest.await(() -> ready.get() > 0);
        assertEquals(1, ready.get());
        // Configs are looked up by type and then id: type 28 holds one config with id 2800, and id
        // 2801 finds none.
        assertEquals("1", AbTestConfig.INSTANCE.getConfig(28, 2800).getAbValue());
        assertNull(AbTestConfig.INSTANCE.getConfig(28, 2801));
        assertEquals(1, AbTestConfig.INSTANCE.getConfigs(28).size());
        assertTrue(AbTestConfig.INSTANCE.getConfigs(27).isEmpty());
        // Once the configs are ready, a new onReady callback runs synchronously, raising the count
        // to 2 without waiting.
        AbTestConfig.INSTANCE.onReady(count(ready));
        assertEquals(2, ready.get());
    }

    @Test
    public void aFailedFetchLeavesNoConfigsAndStillRunsWhatWaits() throws Exception {
        // Serving null for the config path makes the fetch fail.
        TestBackend.serve("ab/config.json", null);
        AtomicInteger ended = new AtomicInteger();
        AbTestConfig.INSTANCE.fetch(count(ended));
        AbTestConfig.INSTANCE.onReady(count(ended));
        // Neither callback has run yet, so both are deferred until the fetch ends.
        assertEquals(0, ended.get());
        // After the failure, both the fetch callback and the waiting onReady callback run once
        // each, 1 + 1 = 2.
        NewRedPacketActivityTest.await(() -> ended.get() == 2);
        assertEquals(2, ended.get());
        assertNull(AbTestConfig.INSTANCE.getConfig(28, 2800));
        assertTrue(AbTestConfig.INSTANCE.getConfigs(28).isEmpty());
    }

    @Test
    public void permissionRequestCountsAddUpPerPermissionUntilReset() {
        // Each record call adds one to that permission's count, whatever the second argument: two
        // calls give 2 and one call gives 1.
        PermissionStore.INSTANCE.record("", 1L);
        PermissionStore.INSTANCE.record("", 2L);
        PermissionStore.INSTANCE.record("other", 3L);
        assertEquals(2, PermissionStore.INSTANCE.getCount(""));
        assertEquals(1, PermissionStore.INSTANCE.getCount("other"));
        // reset clears only the named permission; "other" keeps its count.
        PermissionStore.INSTANCE.reset("");
        assertEquals(0, PermissionStore.INSTANCE.getCount(""));
        assertEquals(1, PermissionStore.INSTANCE.getCount("other"));
    }
}
