/*
 * Runs the app's startup screen. Nothing starts until the privacy-consent callback reports ready;
 * then the app either jumps straight to MainActivity or plays a splash sequence of two startup
 * views followed by a splash ad. Three flags shared across callbacks, splashFinished, adReady and
 * adClosed, are set independently by the startup views and the ad handler, and routeNextPage moves
 * on only once all three are true. Remote A/B configs in group 28 then decide whether to ask for a
 * runtime permission, whose answer returns through onActivityResult, before launchTargetActivity
 * picks the destination from the launch intent. Along the way it tracks the launch source,
 * schedules SDK initialisation with delays and installs an error listener that restarts the app
 * into MainActivity.
 */
package com.bellalix.template.module.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bellalix.template.R;
import com.bellalix.template.lpush.LocalNotificationNew;
import com.bellalix.template.module.drama.viewmodel.DramaHomeInnerViewModel;
import com.bellalix.template.module.launch.widgets.StartupView;
import com.bellalix.template.module.main.MainActivity;
import com.bellalix.template.module.main.MainViewModel;
import com.bellalix.template.module.newuser.activity.RedPacketActivityC;
import com.bellalix.template.module.newuser.activity.WechatLoginGuideActivity;
import com.bellalix.template.module.newuser.vm.NewUserViewModel;
import com.bellalix.template.pangrowth.drama.DramaDetailActivity;
import com.bellalix.template.permanent.PermanentNotification;
import com.bellalix.template.privacy.WebActivity;
import com.bellalix.template.privacy.WebTwoActivity;
import com.tools.base.shortcut.ShortcutParcel;
import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.core.XYAdHandler;
import com.xmiles.module_push.notify.PushNotification;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AbTestConfig;
import unnamed.ActivityLoader;
import unnamed.AdListenerAdapter;
import unnamed.AppLaunchState;
import unnamed.BaseInitHelper;
import unnamed.ChannelHelper;
import unnamed.DefaultInterceptor;
import unnamed.EcpmChecker;
import unnamed.EventLogger;
import unnamed.InitHelper;
import unnamed.IntentChecker;
import unnamed.LaunchParamsInterceptor;
import unnamed.LogReporter;
import unnamed.MainHandler;
import unnamed.ModuleManager;
import unnamed.PermissionHelper;
import unnamed.PermissionStore;
import unnamed.PermissionUtils;
import unnamed.PrefsStore;
import unnamed.PrivacyCallback;
import unnamed.PrivacyDialogHelper;
import unnamed.PrivacyState;
import unnamed.RomPermissionHelper;
import unnamed.SdkInitializer;
import unnamed.SettingStore;
import unnamed.ShortcutHelper;
import unnamed.SplashAdContainer;
import unnamed.SplashAdListener;
import unnamed.SplashCallback;
import unnamed.StatisticsHelper;
import unnamed.StringResources;
import unnamed.TrackEvent;
import unnamed.UserStore;
import unnamed.WebLauncher;

/**
 * Registered under this route path so the router library can open the activity by path as well as
 * by class.
 */
@Route(path = "/launch/LaunchActivity")
public class LaunchActivity extends AppCompatActivity {
    public static final String logTag = StringResources.get("");

    /**
     * Passed to PermissionHelper.request in requestRequiredPermissions; onActivityResult acts only
     * on results carrying this same code, so if the two drift apart the result is ignored and
     * launchTargetActivity is never reached from that path.
     */
    public static final int REQUEST_CODE_PERMISSION = 10001;

    /**
     * Set only by the first startup view's finish callback; one of the three conditions
     * routeNextPage waits for.
     */
    private boolean splashFinished = false;
    /**
     * Set when the first view's ad fails, when it is shown without a second showing, or when the
     * second startup view finishes; after a second showing it stays false until splashView2 is
     * done.
     */
    private boolean adReady = false;
    /**
     * Set only inside loadSplashAd, in audit mode or when the splash ad closes or fails, so the
     * splash route cannot move on until loadSplashAd has been reached.
     */
    private boolean adClosed = false;
    /**
     * Holds the handler from the latest loadSplashAd call; each call replaces it, and onDestroy
     * releases whichever handler is stored last.
     */
    private XYAdHandler adHandler = null;

    private NewUserViewModel newUserViewModel;
    private StartupView splashView, splashView2;
    private ShortcutParcel shortcutParcel;
    private Intent launchIntent;

    /**
     * Written in setupLaunchFlow only on the splash path, not when isNewLaunch is true; static, so
     * the value stays readable across activity instances within the same process.
     */
    public static long lastLaunchTime = 0;

    /**
     * Gate for the whole launch: reports and requests privacy consent, and once ready hands
     * control to setupLaunchFlow through onLaunchReady.
     */
    private SplashCallback splashCallback = new SplashCallback() {
        @Override
        public boolean isPrivacyAccepted() {
            return PrivacyDialogHelper.isAgreed(LaunchActivity.this);
        }

        @Override
        public void showPrivacyDialog(PrivacyCallback callback) {
            // Shows the consent dialog; only the agree and disagree buttons answer the callback,
            // while the two link buttons just open a page and leave the dialog's result pending.
            PrivacyDialogHelper.show(LaunchActivity.this, getSupportFragmentManager(), new PrivacyDialogHelper.Listener() {
                @Override
                public void onAgree() {
                    callback.onResult(true);
                }

                @Override
                public void onUserAgreement() {
                    // When the channel matches neither configured value, the agreement opens
                    // through WebLauncher; a match with either value opens the local WebActivity
                    // instead.
                    if (!ChannelHelper.getChannel(LaunchActivity.this).equals(StringResources.get(""))
                            && !ChannelHelper.getChannel(LaunchActivity.this).equals(StringResources.get(""))) {
                        WebLauncher.openUserAgreement(LaunchActivity.this);
                    } else {
                        startActivity(new Intent(LaunchActivity.this, WebActivity.class));
                    }
                }

                @Override
                public void onPrivacyPolicy() {
                    // Same channel split as the agreement link, but for the privacy policy, with
                    // WebTwoActivity as the local page.
                    if (!ChannelHelper.getChannel(LaunchActivity.this).equals(StringResources.get(""))
                            && !ChannelHelper.getChannel(LaunchActivity.this).equals(StringResources.get(""))) {
                        WebLauncher.openPrivacyPolicy(LaunchActivity.this);
                    } else {
                        startActivity(new Intent(LaunchActivity.this, WebTwoActivity.class));
                    }
                }

                @Override
                public void onDisagree() {
                    callback.onResult(false);
                }
            });
        }

        @Override
        public void onLaunchReady(boolean isNewLaunch) {
            // The main view model is created here with new, not through ViewModelProvider, so it
            // is not tied to this activity's ViewModelStore; it must exist before setupLaunchFlow
            // runs.
            mainViewModel = new MainViewModel();
            mainViewModel.init();
            setupLaunchFlow(isNewLaunch);
        }

        @Override
        public void loadAd() {
            // nothing to do here
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first so that errors reported through LogReporter during the rest of startup
        // already lead to the restart in restartApp.
        initErrorHandler();
        EventLogger.log(StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""));
        setContentView(R.layout.activity_launch);
        splashView = findViewById(R.id.startupview);
        // The second startup view is used only for the optional repeat showing chosen in the first
        // view's onAdShowed.
        splashView2 = findViewById(R.id.startupview2);
        EventLogger.log(StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""));
        TrackEvent.track(StringResources.get(""),
                StringResources.get(""),
                null, null, null, null, null, null, null, null);
        newUserViewModel = new NewUserViewModel();
        AppLaunchState.INSTANCE.init();
        // Kept in a field so every later check reads the same intent; parseIntent still passes
        // getIntent() to ShortcutHelper.
        launchIntent = getIntent();


        // Reads, increments and stores the launch count; a stored 0 becomes 1 and fires the
        // first-launch event, while a stored 3 becomes 4 and fires nothing.
        int launchNum = AppLaunchState.INSTANCE.getLaunchCount();
        StringResources.get("");
        AppLaunchState.INSTANCE.setLaunchCount(launchNum + 1);
        if (AppLaunchState.INSTANCE.getLaunchCount() == 1) {
            TrackEvent.track(
                    StringResources.get(""),
                    StringResources.get(""),
                    null,
                    null, null, null, null, null, null, null);
        }
        // End of the first startup view: marks it finished, hides it and tries to route, which
        // only proceeds if the ad flags are already set.
        splashView.setFinishCallback(new StartupView.FinishCallback() {
            @Override
            public void onFinish() {
                splashFinished = true;
                StringResources.get("");
                StringResources.get("");
                splashView.setVisibility(View.INVISIBLE);
                routeNextPage();
            }
        });
        // First view's ad outcome decides between a second showing and going straight to the
        // splash ad.
        splashView.setAdListener(new SplashAdListener() {
            @Override
            public void onAdFailed(String message) {
                // A failure counts as ad-ready, so the sequence continues to the splash ad instead
                // of waiting.
                super.onAdFailed(message);
                adReady = true;
                loadSplashAd();
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                // EcpmChecker decides with the given key and numeric arguments whether the second
                // startup view shows again; if so, adReady stays false and loadSplashAd is left to
                // splashView2's listener.
                boolean showSecond = EcpmChecker.shouldShowAgain(StringResources.get(""), 5,
                        250.0, 2501);
                if (showSecond) {
                    splashView2.setHighEcpmShowAgain(true);
                    splashView2.showAgain();
                } else {
                    adReady = true;
                    loadSplashAd();
                }
            }
        });
        // When the second view ends, onSecondSplashFinished sets adReady and retries routing.
        splashView2.setFinishCallback(() -> onSecondSplashFinished());
        // Whether the second showing fails or succeeds, the flow moves on to the splash ad; a
        // successful showing also stores the current time under a preference key.
        splashView2.setAdListener(new SplashAdListener() {
            @Override
            public void onAdFailed(String message) {
                loadSplashAd();
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                PrefsStore.putLong(StringResources.get(""), System.currentTimeMillis());
                loadSplashAd();
            }
        });
        // Starts the consent flow; the rest of startup continues in onLaunchReady once consent is
        // settled.
        splashCallback.start(this);
        // Scoped to this activity through ViewModelProvider; its data is loaded later in
        // initDelayedSdks, which expects this field to be set.
        dramaHomeViewModel = new ViewModelProvider(
                LaunchActivity.this
        ).get(DramaHomeInnerViewModel.class);
        RedPacketActivityC.setShowing(false);
        // Posted to the main handler so it runs after onCreate returns; it sets shortcutParcel,
        // which launchTargetActivity checks later.
        MainHandler.post(() -> parseIntent());
    }

    /**
     * Classifies the launch source in a fixed priority order and tracks exactly one matching
     * event; the first true branch wins, and any exception is swallowed so attribution never stops
     * the launch.
     */
    private void parseIntent() {
        try {
            // Parsed before the source checks, so the shortcut is kept even if a later check
            // throws.
            shortcutParcel = ShortcutHelper.parse(this, getIntent());
            // The same int extra with value 5 is tested again at the end of launchTargetActivity.
            if (launchIntent.getIntExtra(StringResources.get(""), -1) == 5) {
                TrackEvent.track(StringResources.get(""),
                        StringResources.get(""),
                        null, null, null, null, null, null, null, null);
            } else if (ModuleManager.INSTANCE.getService().handlesIntent(launchIntent)) {
                TrackEvent.track(
                        StringResources.get(""),
                        StringResources.get(""),
                        null, null, null, null, null, null, null, null);
            } else if (launchIntent.hasExtra(StringResources.get(""))) {
                TrackEvent.track(
                        StringResources.get(""),
                        StringResources.get(""),
                        null, null, null, null, null, null, null, null);
            } else if (launchIntent.getBooleanExtra(StringResources.get(""), false)) {
                // The string extra is attached as the fourth argument of both events tracked for
                // this source.
                String data = launchIntent.getStringExtra(StringResources.get(""));
                TrackEvent.track(
                        StringResources.get(""),
                        StringResources.get(""),
                        null, data, null, null, null, null, null, null);
                TrackEvent.track(
                        StringResources.get(""),
                        StringResources.get(""),
                        null, data, null, null, null, null, null, null);
            } else if (LocalNotificationNew.isFromLocalPush(launchIntent)) {
                // Local-push launches log and track a description of the current local
                // notification.
                EventLogger.log(StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        LocalNotificationNew.describe(LocalNotificationNew.getCurrent()));
                TrackEvent.track(
                        StringResources.get(""),
                        StringResources.get(""),
                        null,
                        LocalNotificationNew.describe(LocalNotificationNew.getCurrent()),
                        null, null, null, null, null, null);
            } else if (launchIntent.hasExtra(StringResources.get(""))) {
                EventLogger.log(StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        PrefsStore.getString(StringResources.get(""))
                );
                TrackEvent.track(
                        StringResources.get(""),
                        StringResources.get(""),
                        null,
                        null, null, null, null, null, null, null);
            } else {
                // Fallback event when no known source matched.
                TrackEvent.track(StringResources.get(""),
                        StringResources.get(""),
                        null,
                        null, null, null, null, null, null, null);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * On any error reported through LogReporter, logs it with code 208 and the message, with null
     * turned into an empty string, then restarts into MainActivity.
     */
    private void initErrorHandler() {
        LogReporter.INSTANCE.setListener(new LogReporter.Listener() {
            @Override
            public void onError(@Nullable String message, @Nullable Throwable tr) {
                EventLogger.log(
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        208,
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        message == null ? "" : message);
                restartApp(null, MainActivity.class);
            }
        });
    }

    /**
     * Closes every activity, starts the target in a new task and kills the current process; the
     * start is issued before the kill so the new task is already requested.
     */
    private void restartApp(String data, Class<?> targetClass) {
        ActivityUtils.finishAllActivities();
        Intent intent = new Intent(this, targetClass);
        // Data is put under a fixed key even when null, as in the error handler's call.
        intent.putExtra(StringResources.get(""), data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Runs once the A/B config is ready: the permission step ends by stopping the first startup
     * view, while SDK init is scheduled independently.
     */
    private void initAndLoad() {
        requestPermissionThenStop();
        scheduleAdSdkInit();
    }

    private void scheduleAdSdkInit() {
        // Delays module service initialisation by 500 ms on the main handler, using the
        // application context so it does not hold this activity.
        MainHandler.postDelayed(this::initSdks, 500);
    }

    private void initSdks() {
        ModuleManager.INSTANCE.getService().init(getApplicationContext());
    }

    /**
     * Order matters here: pre-init first, then helper inits, push setup, full SDK init and the
     * module's delayed init, and finally the drama data load, which needs dramaHomeViewModel from
     * onCreate.
     */
    private void initDelayedSdks() {
        SdkInitializer.preInit();
        InitHelper.init(Utils.getApp());
        BaseInitHelper.init(Utils.getApp());
        PushNotification pushNotification = PushNotification.INSTANCE;
        pushNotification.init();
        pushNotification.start();
        SdkInitializer.init(Utils.getApp(), false);
        ModuleManager.INSTANCE.getService().initDelayed();
        dramaHomeViewModel.loadData();
    }

    /**
     * Ties the early permission request to stopping the first startup view; the view stops
     * whatever the permission outcome.
     */
    private void requestPermissionThenStop() {
        requestPermissionThen(new Runnable() {
            @Override
            public void run() {
                stopSplashView();
            }
        });
    }

    /**
     * Asks for one permission at most once across launches, then runs next. If the stored flag
     * says it was asked before, next runs at once; if already granted, next runs after a log;
     * otherwise next runs from the result callback, or immediately if the request throws.
     */
    private void requestPermissionThen(Runnable next) {
        boolean beforeRequested = PrefsStore.getBoolean(StringResources.get(""), false);
        if (beforeRequested) {
            StringResources.get("");

            StringResources.get("");
            next.run();
            return;
        }

        EventLogger.log(
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get("")
        );
        if (!PermissionUtils.isGranted(this, StringResources.get(""))) {
            try {
                PermissionUtils.init(this)
                        .permissions(StringResources.get(""))
                        .request((granted, grantedList, deniedList) -> onPermissionResult(next, granted, grantedList, deniedList));
                // Flag is written right after issuing the request, before the user answers, so a
                // denial still counts as already asked on later launches.
                PrefsStore.putBoolean(StringResources.get(""), true);
            } catch (Exception e) {
                if (next != null) next.run();
            }
        } else {
            EventLogger.log(StringResources.get(""),
                    StringResources.get(""),
                    StringResources.get(""),
                    StringResources.get(""),
                    StringResources.get(""));
            if (next != null) next.run();
        }
    }

    /**
     * Logs the outcome, lets PermissionHelper react only on a grant, stores the result as a
     * setting flag and always continues with next.
     */
    private void onPermissionResult(
            Runnable next,
            boolean granted,
            List<String> grantedList,
            List<String> deniedList
    ) {
        EventLogger.log(
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                granted ? StringResources.get("") : StringResources.get("")
        );
        if (granted) PermissionHelper.onGranted(this);
        SettingStore.setFlag(StringResources.get(""), granted);
        if (next != null) next.run();
    }

    /**
     * Logs and stops the first startup view.
     */
    private void stopSplashView() {
        EventLogger.log(StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get(""),
                StringResources.get("")
        );
        splashView.stop();
    }

    /**
     * Counts the second startup view's end as ad-ready and retries routing.
     */
    private void onSecondSplashFinished() {
        adReady = true;
        StringResources.get("");
        StringResources.get("");
        routeNextPage();
    }

    /**
     * Called from every completion point: both startup views and the splash ad. It proceeds only
     * on the call where the last of the three flags is true.
     */
    private void routeNextPage() {
        StringResources.get("");

        boolean initDone = PermissionHelper.INSTANCE.isInitDone();
        StringResources.get("");
        // go on only once the splash, the splash ad and the second splash are all done
        if (splashFinished && adClosed && adReady) {
            // Group 28 A/B branches: 2801 with init not done, or any of 2802 to 2804, go through
            // the permission step, as does the default; only group 2800 skips it.
            if (AbTestConfig.INSTANCE.getConfig(28, 2801) != null && !initDone) {
                StringResources.get("");

                StringResources.get("");
                routeAfterPermission();
            } else if (AbTestConfig.INSTANCE.getConfig(28, 2802) != null
                    || AbTestConfig.INSTANCE.getConfig(28, 2803) != null
                    || AbTestConfig.INSTANCE.getConfig(28, 2804) != null) {
                StringResources.get("");

                StringResources.get("");
                routeAfterPermission();
            } else if (AbTestConfig.INSTANCE.getConfig(28, 2800) != null) {
                StringResources.get("");

                StringResources.get("");
                // Group 2800 goes straight to the destination with no permission step.
                launchTargetActivity();
            } else {
                StringResources.get("");

                StringResources.get("");
                routeAfterPermission();
            }
        }
    }

    /**
     * PermissionHelper can waive the request altogether; otherwise the required-permission flow
     * decides.
     */
    private void routeAfterPermission() {
        if (PermissionHelper.INSTANCE.shouldSkipRequest()) {
            launchTargetActivity();
        } else {
            requestRequiredPermissions();
        }
    }

    /**
     * Already granted means launch right away. Otherwise, with a stored request count of 2 or
     * more, no group-28 config at all or configs 2803 or 2804 skip asking and launch; every other
     * case records a request and asks again, with the answer handled in onActivityResult.
     */
    private void requestRequiredPermissions() {
        if (PermissionHelper.hasPermission(this)) {
            StringResources.get("");

            StringResources.get("");
            launchTargetActivity();
            EventLogger.log(
                    StringResources.get(""),
                    StringResources.get(""),
                    null,
                    StringResources.get(""),
                    null,
                    StringResources.get(""),
                    StringResources.get("")
            );
            return;
        }
        try {
            PermissionStore store = PermissionStore.INSTANCE;
            // Worked case: with config 2803 set and a count of 2, asking is skipped; with only
            // 2802 set, the same count still leads to asking.
            int requestCount = store.getCount(StringResources.get(""));
            StringResources.get("");
            // after two requests, skip asking again depending on the remote config
            if (AbTestConfig.INSTANCE.getConfigs(28).isEmpty() && requestCount >= 2) {
                launchTargetActivity();
            } else if (AbTestConfig.INSTANCE.getConfig(28, 2803) != null && requestCount >= 2) {
                launchTargetActivity();
            } else if (AbTestConfig.INSTANCE.getConfig(28, 2804) != null && requestCount >= 2) {
                launchTargetActivity();
            } else {
                // Stores the request time under a key before asking; onActivityResult resets this
                // key after a grant.
                store.record(StringResources.get(""), System.currentTimeMillis());
                PermissionHelper.request(this, REQUEST_CODE_PERMISSION);
                EventLogger.log(
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        PrefsStore.getBoolean(StringResources.get(""), false)
                                ? StringResources.get("")
                                : StringResources.get("")
                );
                EventLogger.log(
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get("")
                );
            }
        } catch (Exception e) {
            // Any failure in this flow falls back to launching the destination so startup never
            // hangs.
            e.printStackTrace();
            launchTargetActivity();
        }
    }

    /**
     * Picks the destination from launchIntent in priority order: drama intent, shortcut,
     * notification, then the ActivityLoader chain. Each of the first three finishes this activity
     * and returns, while the module-service branch falls through to later checks.
     */
    private void launchTargetActivity() {
        if (IntentChecker.INSTANCE.isDramaIntent(launchIntent)) {
            Intent intent = new Intent(this, DramaDetailActivity.class);
            // Extras are copied whole so the detail screen receives the same launch arguments.
            intent.putExtras(launchIntent.getExtras());
            startActivity(intent);
            finish();
            return;
        }

        // Set by parseIntent; when present the shortcut target is opened instead of the normal
        // flow.
        if (shortcutParcel != null) {
            ShortcutHelper.open(shortcutParcel);
            finish();
            return;
        }

        // The module's pending intent is logged, cleared and opened, then the method continues
        // rather than returning.
        if (ModuleManager.INSTANCE.getService().handlesIntent(launchIntent)) {
            EventLogger.log(StringResources.get(""),
                    StringResources.get(""),
                    StringResources.get(""),
                    StringResources.get(""),
                    launchIntent.getStringExtra(StringResources.get("")),
                    StringResources.get(""),
                    StringResources.get(""));
            ModuleManager.INSTANCE.getService().clearIntent();
            ModuleManager.INSTANCE.getService().open(this);
        }

        if (launchIntent.hasExtra(StringResources.get(""))) {

            TrackEvent.track(
                    StringResources.get(""),
                    StringResources.get(""),
                    null,
                    null, null, null, null, null, null, null);
        }

        if (launchIntent.hasExtra(StringResources.get(""))) {
            TrackEvent.track(StringResources.get(""),
                    StringResources.get(""),
                    null,
                    null, null, null, null, null, null, null);

        }

        // Notification launches record statistics and choose a target by notification type before
        // copying extras across.
        if (LocalNotificationNew.isFromNotification(launchIntent)) {
            StatisticsHelper.INSTANCE.record();
            int notificationType = LocalNotificationNew.getNotificationType(launchIntent);
            Intent intent;
            String desc;
            if (notificationType == 4) {
                // Type 4 first opens MainActivity, which also finishes this activity, and then
                // starts WechatLoginGuideActivity on top of it.
                openMainActivity();
                desc = StringResources.get("");
                intent = new Intent(this, WechatLoginGuideActivity.class);
            } else {
                if (notificationType == 5) {
                    desc = StringResources.get("");
                } else {
                    desc = StringResources.get("");
                }
                String tag = StringResources.get("");
                if (tag.equals(StringResources.get("")) ||
                        tag.equals(StringResources.get("")) ||
                        tag.equals(StringResources.get("")) ||
                        tag.equals(StringResources.get(""))
                ) {
                } else if (tag.equals(StringResources.get(""))) {
                }
                intent = new Intent(this, MainActivity.class);
            }
            TrackEvent.track(StringResources.get(""),
                    StringResources.get(""),
                    null,
                    desc,
                    null, null, null, null, null, null);
            intent.putExtras(launchIntent.getExtras());
            startActivity(intent);
            finish();
            return;
        }



        // Default route: an ActivityLoader with a default interceptor followed by one holding the
        // new-user view model, this activity and the launch extras decides the final screen.
        if (launchIntent.getIntExtra(StringResources.get(""), -1) == 5) {
            (new ActivityLoader.Builder())
                    .addInterceptor(new DefaultInterceptor())
                    .addInterceptor(new LaunchParamsInterceptor(this.newUserViewModel, this, launchIntent.getExtras()))
                    .build(this)
                    .start();
        } else {
            (new ActivityLoader.Builder())
                    .addInterceptor(new DefaultInterceptor())
                    .addInterceptor(new LaunchParamsInterceptor(this.newUserViewModel, this, launchIntent.getExtras()))
                    .build(this)
                    .start();
        }
    }

    /**
     * Continues after consent. It records the first-launch time once, stores isNewLaunch and
     * fetches A/B config. With consent and not basic mode it schedules the delayed SDK init. It
     * then either opens MainActivity directly or starts the splash sequence, and finally stores
     * the launch data.
     */
    private void setupLaunchFlow(boolean isNewLaunch) {
        // A stored 0 means no time was recorded yet; later launches keep the first value.
        if (PrefsStore.getLong(StringResources.get("")) == 0) {
            PrefsStore.putLong(StringResources.get(""), System.currentTimeMillis());
        }
        AppLaunchState.INSTANCE.setNewLaunch(isNewLaunch);
        AbTestConfig.INSTANCE.fetch(null);

        if (!TextUtils.isEmpty(PrivacyState.getAcceptedVersion()) && !PrivacyState.isBasicMode()) {
            PrefsStore.putBoolean(StringResources.get(""), true);
            // Delayed SDK init runs 6 seconds later and only when an accepted privacy version
            // exists and basic mode is off.
            MainHandler.postDelayedAsync(this::initDelayedSdks, 6_000);
        }

        // OPPO and vivo devices get an extra ROM-specific permission check unless audit or basic
        // mode is on.
        if ((RomUtils.isOppo() || RomUtils.isVivo()) && !PrivacyState.isAuditMode() && !PrivacyState.isBasicMode()) {
            RomPermissionHelper.check(LaunchActivity.this);
        }

        // When isNewLaunch is true the splash, ads and permission steps are all skipped;
        // MainActivity opens after a permanent notification is shown.
        if (isNewLaunch) {
            PermanentNotification.Companion.show(this);
            openMainActivity();
        } else {
            splashView.start();
            // Permission request and SDK init wait until the A/B config is ready, because routing
            // later depends on group 28 values.
            AbTestConfig.INSTANCE.onReady(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    initAndLoad();
                    return null;
                }
            });
            lastLaunchTime = System.currentTimeMillis();
            StringResources.get("");
            EventLogger.log(
                    StringResources.get(""),
                    StringResources.get(""),
                    StringResources.get(""),
                    StringResources.get(""),
                    StringResources.get("")
            );
        }
        handleLaunchData();
    }

    /**
     * Reads a stored string; if empty it asks LocalNotificationNew.saveExtra to fill it and reads
     * again. Only a non-empty value is saved to UserStore.
     */
    private void handleLaunchData() {
        String channel = PrefsStore.getString(StringResources.get(""));
        if (StringUtils.isEmpty(channel)) {
            LocalNotificationNew.saveExtra("");
            channel = PrefsStore.getString(StringResources.get(""));
            if (!StringUtils.isEmpty(channel)) {
                UserStore.save(channel);
                StringResources.get("");
            }
        } else {
            UserStore.save(channel);
            StringResources.get("");
        }
    }


    /**
     * Forwards the launch extras to MainActivity when there are any, then finishes this activity.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        if (launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }
        startActivity(intent);
        finish();
    }


    /**
     * Every finish of this activity, including those in the routing methods, uses no exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Handles only the permission request code. A grant resets the stored request record; the
     * destination is launched whether or not it was granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (PermissionHelper.hasPermission(this)) {
                EventLogger.log(
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get("")
                );
                PermissionStore.INSTANCE.reset(StringResources.get(""));
            } else {
                EventLogger.log(StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""),
                        StringResources.get(""));
            }
            launchTargetActivity();
        }
    }


    /**
     * Created in onLaunchReady, so it is null until consent is settled.
     */
    private MainViewModel mainViewModel;
    private DramaHomeInnerViewModel dramaHomeViewModel;

    /**
     * Loads the splash ad after a 600 ms delay; in audit mode it skips the ad and counts it as
     * closed. Closing or failing clears the container, sets adClosed and retries routing, while a
     * successful load shows the ad at once.
     */
    private void loadSplashAd() {
        if (PrivacyState.isAuditMode()) {
            adClosed = true;
            routeNextPage();
            return;
        }
        StringResources.get("");
        StringResources.get("");
        SplashAdContainer adContainer = new SplashAdContainer();
        // The ad is placed into the activity's splash container, the same view removeSplashViews
        // empties.
        adContainer.setContainer(findViewById(R.id.fl_splash_container));
        adHandler = new XYAdHandler(
                this,
                new XYAdRequest(StringResources.get("")),
                adContainer,
                new AdListenerAdapter() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        StringResources.get("");
                        StringResources.get("");

                        adClosed = true;
                        removeSplashViews();
                        routeNextPage();
                    }

                    @Override
                    public void onAdFailed(@Nullable String message) {
                        super.onAdFailed(message);
                        StringResources.get("");
                        StringResources.get("");

                        adClosed = true;
                        removeSplashViews();
                        routeNextPage();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        StringResources.get("");
                        StringResources.get("");
                        // Reads the field rather than a local, so it shows whichever handler is
                        // stored when the load completes.
                        adHandler.show(LaunchActivity.this);
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                    }

                    @Override
                    public void onAdShowed() {
                        super.onAdShowed();
                        StringResources.get("");
                        StringResources.get("");
                    }

                    @Override
                    public void onVideoFinish() {
                        super.onVideoFinish();
                        StringResources.get("");
                        StringResources.get("");
                    }
                }
        );
        int timeout = 600;
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adHandler.load();
            }
        }, timeout);
    }


    private void removeSplashViews() {
        // Null-checked, so the method is harmless if the layout has no splash container.
        FrameLayout adContainer = findViewById(R.id.fl_splash_container);
        if (adContainer != null) {
            adContainer.clearAnimation();
            adContainer.removeAllViews();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the handler currently stored is destroyed; it stays null when no splash ad was ever
        // requested.
        if (adHandler != null) {
            adHandler.destroy();
        }
    }
}
