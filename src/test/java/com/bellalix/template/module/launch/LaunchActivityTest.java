package com.bellalix.template.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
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
import com.sun.net.httpserver.HttpServer;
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;
import unnamed.AbTestConfig;
import unnamed.AppLaunchState;
import unnamed.IntentChecker;
import unnamed.PageModule;
import unnamed.PermissionStore;
import unnamed.PrefsStore;
import unnamed.PrivacyDialogHelper;
import unnamed.PrivacyState;
import unnamed.ShortcutHelper;

/** Each launch starts as Android starts the app, against the back-end stand-in serving a copy of its data. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Path data;
    private HttpServer server;

    @Before
    public void copyBackendData() throws Exception {
        Utils.init(app); // blankj keeps the first test's application otherwise
        Path from = Paths.get("stubs/backend/data").toAbsolutePath();
        data = Files.createTempDirectory("backend");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(to); else Files.copy(file, to);
            }
        }
    }

    @After
    public void stopBackend() {
        if (server != null) server.stop(0);
    }

    private void serve(String path, String body) throws Exception {
        Files.write(data.resolve(path), body.getBytes(StandardCharsets.UTF_8));
    }

    private void abConfigs(String configData) throws Exception {
        serve("ab/config.json", "{\"code\":0,\"configData\":{" + configData + "}}");
    }

    private LaunchActivity launch(Intent intent) throws Exception {
        if (server == null) server = BackendServer.start(BackendServer.PORT, data);
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    private LaunchActivity launchLater(Intent intent) throws Exception {
        app.getSharedPreferences("privacy", 0).edit().putString("accepted_version", "1").commit();
        return launch(intent);
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 600 && !met; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private Intent nextPage() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private void assertPage(Class<?> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    private void awaitAbReady() throws InterruptedException {
        boolean[] ready = new boolean[1];
        AbTestConfig.INSTANCE.onReady(() -> {
            ready[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        await(() -> ready[0]);
    }

    private AlertDialog privacyDialog(LaunchActivity activity) {
        shadowOf(activity.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PrivacyDialogHelper.TAG)).getDialog();
    }

    @Test
    public void firstLaunchAsksPrivacyOpensTheDocumentsAndOnAgreeOpensMain() throws Exception {
        LaunchActivity activity = launch(new Intent());
        assertNotNull(activity.findViewById(R.id.fl_splash_container));
        assertEquals(1, AppLaunchState.INSTANCE.getLaunchCount());
        AlertDialog dialog = privacyDialog(activity);
        dialog.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(app.getString(R.string.user_agreement_url), nextPage().getDataString());
        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(app.getString(R.string.privacy_policy_url), nextPage().getDataString());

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
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", PrivacyState.getAcceptedVersion());
    }

    @Test
    public void laterLaunchRunsTheSplashAndItsAdsThenOpensTheRedPacketPage() throws Exception {
        PrefsStore.putLong("launch_count", 3);
        LaunchActivity activity = launchLater(new Intent());
        assertEquals(4, AppLaunchState.INSTANCE.getLaunchCount());
        View splash = activity.findViewById(R.id.startupview);
        ViewGroup adContainer = activity.findViewById(R.id.fl_splash_container);
        assertEquals(View.VISIBLE, splash.getVisibility());
        awaitAbReady();
        assertEquals(View.INVISIBLE, splash.getVisibility());
        await(() -> adContainer.getChildCount() > 0);
        assertEquals(35.5, XYAdHandler.getLastShownEcpm(), 0);
        assertPage(NewRedPacketActivity.class, nextPage());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.startupview2).getVisibility());
        assertTrue(activity.isFinishing());
    }
}
