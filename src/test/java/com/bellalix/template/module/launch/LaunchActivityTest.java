/*
 * Robolectric tests that build LaunchActivity the way the system would and then follow the pages
 * it starts. Before each test the TestBackend is started, once per JVM, and after each test any
 * data files the test changed are restored. Helpers swap the AB config, mark privacy as accepted
 * for a later launch, run the main looper until a condition holds, and read started intents oldest
 * first. The tests cover the consent dialog, splash ads and the second splash, the permission
 * prompt, routing by intent extras, the delayed SDK start and the crash restart.
 */
package com.bellalix.template.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bellalix.template.R;
import com.bellalix.template.lpush.LocalNotificationNew;
import com.bellalix.template.module.drama.viewmodel.DramaHomeInnerViewModel;
import com.bellalix.template.module.main.MainActivity;
import com.bellalix.template.module.newuser.activity.WechatLoginGuideActivity;
import com.bellalix.template.module.newuser.vm.NewUserViewModel;
import com.bellalix.template.module.packet.NewRedPacketActivity;
import com.bellalix.template.pangrowth.drama.DramaDetailActivity;
import com.blankj.utilcode.util.Utils;
import com.cyridor.yun.major.adcore.core.XYAdHandler;
import com.xmiles.module_push.notify.PushNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.TestBackend;
import unnamed.AbTestConfig;
import unnamed.AppLaunchState;
import unnamed.IntentChecker;
import unnamed.ModuleManager;
import unnamed.PageModule;
import unnamed.PermissionStore;
import unnamed.PrefsStore;
import unnamed.PrivacyDialogHelper;
import unnamed.PrivacyState;
import unnamed.ShortcutHelper;

/** Each launch starts as Android starts the app, against the back-end stand-in; a test may swap a data file for its case. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * Intents already taken from Robolectric but not yet consumed, kept oldest first across
     * nextPage calls.
     */
    private final LinkedList<Intent> started = new LinkedList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        Utils.init(app); // blankj keeps the first test's application otherwise
        TestBackend.start();
    }

    @After
    public void restoreBackendData() throws Exception {
        TestBackend.restore();
    }

    private void abConfigs(String configData) throws Exception {
        // Wraps the entries in a successful answer; for example "\"28\":{...}" is served as
        // {"code":0,"configData":{"28":{...}}}.
        TestBackend.serve("ab/config.json", "{\"code\":0,\"configData\":{" + configData + "}}");
    }

    private LaunchActivity launch(Intent intent) throws Exception {
        // setup drives create, start, resume and visible, so the activity's launch logic has run
        // before this returns.
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    private LaunchActivity launchLater(Intent intent) throws Exception {
        // commit, not apply, so the value is written before the activity reads it. "1" equals the
        // privacy_version resource, as the first test confirms, so the launch skips the dialog.
        app.getSharedPreferences("privacy", 0).edit().putString("accepted_version", "1").commit();
        return launch(intent);
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Checks once first, so a condition that already holds uses no looper time.
        boolean met = condition.getAsBoolean();
        // At most 600 rounds of 50 ms of looper clock, about 30 s in all, with a short real sleep
        // each round to let background threads progress; the assertion then requires that the
        // condition held.
        for (int i = 0; i < 600 && !met; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The pages started, oldest first (Robolectric hands out the newest first). */
    private Intent nextPage() throws InterruptedException {
        await(() -> {
            int at = started.size();
            // Robolectric hands out the newest first, so each one is inserted at the same index,
            // ahead of the ones popped before it: pops C, B, A give [A, B, C], behind any entries
            // left from earlier calls.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(at, next);
            return !started.isEmpty();
        });
        // Removing the oldest makes the next call return the page started after it.
        return started.removeFirst();
    }

    private void assertPage(Class<?> page, Intent intent) {
        // Only the component class name is compared; extras and flags are checked by the callers.
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    private void awaitAbReady() throws InterruptedException {
        boolean[] ready = new boolean[1];
        // A Kotlin callback must return Unit; the one-element array lets the lambda set a flag
        // that the await condition reads.
        AbTestConfig.INSTANCE.onReady(() -> {
            ready[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        await(() -> ready[0]);
    }

    private AlertDialog privacyDialog(LaunchActivity activity) {
        // Idling commits the fragment transaction, so the dialog fragment and its dialog exist
        // before the lookup.
        shadowOf(activity.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PrivacyDialogHelper.TAG)).getDialog();
    }

    @Test
    public void firstLaunchAsksPrivacyOpensTheDocumentsAndOnAgreeOpensMain() throws Exception {
        LaunchActivity activity = launch(new Intent());
        assertNotNull(activity.findViewById(R.id.fl_splash_container));
        // With no earlier launches stored, this launch counts as the first.
        assertEquals(1, AppLaunchState.INSTANCE.getLaunchCount());
        AlertDialog dialog = privacyDialog(activity);
        dialog.findViewById(R.id.tv_user_agreement).performClick();
        // A link opens the browser at the URL from resources and leaves the dialog open, so the
        // second link can still be clicked.
        assertEquals(app.getString(R.string.user_agreement_url), nextPage().getDataString());
        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(app.getString(R.string.privacy_policy_url), nextPage().getDataString());

        // Agreeing must store the version, open main, post one notification and finish this
        // activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertPage(MainActivity.class, nextPage());
        assertEquals("1", PrivacyState.getAcceptedVersion());
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertTrue(activity.isFinishing());
        awaitAbReady();
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        LaunchActivity activity = launch(new Intent());
        privacyDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the looper before the checks that the activity is finishing and that no page was
        // started.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", PrivacyState.getAcceptedVersion());
    }

    @Test
    public void laterLaunchRunsTheSplashAndItsAdsThenOpensTheRedPacketPage() throws Exception {
        // Three earlier launches are stored, so this one counts as the fourth.
        PrefsStore.putLong("launch_count", 3);
        LaunchActivity activity = launchLater(new Intent());
        assertEquals(4, AppLaunchState.INSTANCE.getLaunchCount());
        ViewGroup splash = activity.findViewById(R.id.startupview);
        ViewGroup adContainer = activity.findViewById(R.id.fl_splash_container);
        awaitAbReady();
        assertEquals(View.INVISIBLE, splash.getVisibility()); // stopped once the AB configs are in
        await(() -> splash.getChildCount() > 0); // its own splash ad
        await(() -> adContainer.getChildCount() > 0); // then the launch's splash ad
        // 35.5 is the eCPM in the backend's default splash ad data, the same value the second test
        // raises.
        assertEquals(35.5, XYAdHandler.getLastShownEcpm(), 0);
        assertPage(NewRedPacketActivity.class, nextPage());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.startupview2).getVisibility());
        assertTrue(activity.isFinishing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity()); // routed once
    }

    @Test
    public void aSecondSplashFollowsAHighEcpmAdOnlyWhileEcpmCheckerAllows() throws Exception {
        // Replaces the splash position with a single item whose codeId is high; its ad data is
        // served by the next line.
        TestBackend.serve("ad/position/launch/splash.json", "{\"items\":[{\"sourceType\":\"\",\"adType\":1,"
                + "\"appId\":\"meteor-app\",\"key\":\"meteor-key\",\"codeId\":\"high\",\"seconds\":3}]}");
        // Copies the default splash ad data with its eCPM raised from 35.5 to 300, so the ad shown
        // counts as high eCPM.
        TestBackend.serve("ad/native/high.json", new String(Files.readAllBytes(TestBackend.data.resolve("ad/native/splash.json")),
                StandardCharsets.UTF_8).replace("35.5", "300"));
        LaunchActivity activity = launchLater(new Intent());
        View second = activity.findViewById(R.id.startupview2);
        await(() -> second.getVisibility() == View.VISIBLE);
        assertPage(NewRedPacketActivity.class, nextPage());

        // Each round blocks the second splash another way: the first by the count in prefs, the
        // second by AB entry 2800. The count set in round one is still in place during round two.
        for (boolean configOn : new boolean[]{true, false}) {
            if (configOn) PrefsStore.putLong("_count", 5); // five shown today
            else abConfigs("\"28\":{\"2800\":{\"abValue\":\"1\"}}");
            View again = launchLater(new Intent()).findViewById(R.id.startupview2);
            boolean[] shown = new boolean[1];
            // The |= keeps a visible state even if it was seen only briefly. Waiting stops at the
            // first started page, so the assertion below shows the second splash never appeared
            // before routing.
            await(() -> (shown[0] |= again.getVisibility() == View.VISIBLE) || shadowOf(app).peekNextStartedActivity() != null);
            assertFalse(shown[0]);
            assertPage(NewRedPacketActivity.class, nextPage());
        }
    }

    @Test
    public void routeNextPageAsksTheRequiredPermissionByTheAbConfigsAndTheRequestCounts() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // With notifications off, the launch is expected to ask for them.
        shadowOf(notifications).setNotificationsEnabled(false);
        abConfigs("\"28\":{\"2802\":{\"abValue\":\"1\"}}");
        LaunchActivity activity = launchLater(new Intent());
        // The ask opens the app's notification settings screen.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextPage().getAction());
        // The stored request count rises to one with this ask.
        assertEquals(1, PermissionStore.INSTANCE.getCount(""));
        shadowOf(notifications).setNotificationsEnabled(true);
        // Simulates the return from settings with the request code LaunchActivity uses; now that
        // notifications are on, the count resets and routing goes on.
        activity.onActivityResult(LaunchActivity.REQUEST_CODE_PERMISSION, 0, null);
        assertEquals(0, PermissionStore.INSTANCE.getCount(""));
        assertPage(NewRedPacketActivity.class, nextPage());

        // asked twice before: with 2803 on, and with no configs as the AB fetch fails, the launch goes on unasked
        shadowOf(notifications).setNotificationsEnabled(false);
        // Two recorded asks, at times 1 and 2, put the count at two.
        PermissionStore.INSTANCE.record("", 1);
        PermissionStore.INSTANCE.record("", 2);
        abConfigs("\"28\":{\"2803\":{\"abValue\":\"1\"}}");
        launchLater(new Intent());
        assertPage(NewRedPacketActivity.class, nextPage());
        // Null deletes the config file, so the AB fetch fails.
        TestBackend.serve("ab/config.json", null);
        launchLater(new Intent());
        assertPage(NewRedPacketActivity.class, nextPage());
        // Neither launch recorded a further ask.
        assertEquals(2, PermissionStore.INSTANCE.getCount(""));
    }

    /**
     * Starts a later launch with the intent and collects, in order, the given number of pages it
     * opens.
     */
    private Intent[] routed(Intent intent, int pages) throws Exception {
        launchLater(intent);
        Intent[] started = new Intent[pages];
        for (int i = 0; i < pages; i++) started[i] = nextPage();
        return started;
    }

    @Test
    public void launchTargetActivityOpensThePageTheIntentAsksFor() throws Exception {
        // A drama id extra routes straight to the detail page and carries the id along.
        Intent[] drama = routed(new Intent().putExtra(IntentChecker.EXTRA_DRAMA_ID, "7"), 1);
        assertPage(DramaDetailActivity.class, drama[0]);
        assertEquals("7", drama[0].getStringExtra(IntentChecker.EXTRA_DRAMA_ID));
        assertPage(WechatLoginGuideActivity.class, routed(new Intent(ShortcutHelper.ACTION_SHORTCUT)
                .putExtra(ShortcutHelper.EXTRA_TARGET, WechatLoginGuideActivity.class.getName()), 1)[0]);
        // A page extra opens that page first, then the red packet page.
        Intent[] module = routed(new Intent().putExtra(PageModule.EXTRA_PAGE, DramaDetailActivity.class.getName()), 2);
        assertPage(DramaDetailActivity.class, module[0]);
        assertPage(NewRedPacketActivity.class, module[1]);
        // Notification type 4 opens main and then the login guide.
        Intent[] login = routed(new Intent().putExtra(LocalNotificationNew.EXTRA_TYPE, 4), 2);
        assertPage(MainActivity.class, login[0]);
        assertPage(WechatLoginGuideActivity.class, login[1]);
        // Type 1 opens main only, passing the type on to it.
        Intent notification = routed(new Intent().putExtra(LocalNotificationNew.EXTRA_TYPE, 1), 1)[0];
        assertPage(MainActivity.class, notification);
        assertEquals(1, notification.getIntExtra(LocalNotificationNew.EXTRA_TYPE, 0));
        assertTrue(started.isEmpty()); // main opens once
        // With this flag true, a plain launch goes to main instead of the red packet page.
        PrefsStore.putBoolean(NewUserViewModel.KEY_TAKEN, true);
        assertPage(MainActivity.class, routed(new Intent(), 1)[0]);
    }

    @Test
    public void delayedStartRunsTheSdkInitsSixSecondsAfterTheLaunch() throws Exception {
        LaunchActivity activity = launchLater(new Intent());
        // The clock is read after the launch, so the six-second check counts only looper time
        // spent after setup.
        long start = SystemClock.uptimeMillis();
        DramaHomeInnerViewModel drama = new ViewModelProvider(activity).get(DramaHomeInnerViewModel.class);
        // The categories arrive only after the delayed start, so waiting for them also waits for
        // that start.
        await(() -> drama.getCategories().getValue() != null);
        assertTrue(SystemClock.uptimeMillis() - start >= 6000);
        assertNotNull(PushNotification.INSTANCE.getConfig());
        assertNotNull(PushNotification.INSTANCE.getToken());
        assertTrue(((PageModule) ModuleManager.INSTANCE.getService()).getReady());
    }

    @Test
    public void anUncaughtErrorRestartsTheAppOnMain() throws Exception {
        LaunchActivity activity = launch(new Intent());
        // Calls the installed default handler directly, as a thread would on an uncaught error.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
        Intent restart = nextPage();
        assertPage(MainActivity.class, restart);
        // The restart must carry NEW_TASK; the launch activity must finish and the process must be
        // killed.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void inBasicModeThePermissionAskedOnceTheAbConfigIsReadyFailsAndTheLaunchGoesOn() throws Exception {
        // Writes basic mode straight into the privacy prefs file that PrivacyState reads, before
        // the launch.
        app.getSharedPreferences("privacy", 0).edit().putBoolean("basic_mode", true).commit();
        LaunchActivity activity = launchLater(new Intent());
        awaitAbReady();
        // the hidden permission's name is "": the request throws, and the launch goes on unasked
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.startupview).getVisibility());
        assertFalse(PrefsStore.getBoolean("", false));
        // Even though the ask fails, routing still reaches the red packet page.
        assertPage(NewRedPacketActivity.class, nextPage());
    }
}
