/*
 * Tests the ad core: the handler that loads and shows a position's ad, the ad manager's overlay,
 * source initialisation, loader creation, and the native ad object. Every listener appends a short
 * string to the shared events list, and tests compare that list in order. Ads are loaded from the
 * local test backend, which TestBackend.serve can override per test and restore() resets
 * afterwards. Virtual time is advanced with ShadowLooper to reach the timed closes and the video
 * end.
 */
package com.cyridor.yun.major.adcore.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import backend.TestBackend;

import com.blankj.utilcode.util.Utils;
import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adunit.meteorcore.meteorAdLoaderGenerator;
import com.cyridor.yun.major.adunit.meteorcore.meteorSource;
import com.cyridor.yun.meteor.core.NativeAdImpl;
import com.cyridor.yun.meteor.page.VideoPlayerViewTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AdListenerAdapter;
import unnamed.AdManager;
import unnamed.AdSource;
import unnamed.InitResultListener;
import unnamed.LoadedAd;
import unnamed.MediaSlot;
import unnamed.NativeAdInteractionListener;
import unnamed.NativeAdLoadCallback;
import unnamed.SourceConfig;
import unnamed.SplashAdContainer;

@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {
    /**
     * Every callback in this class appends here, so an assertion checks both which callbacks came
     * and in what order.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    /**
     * Container the splash ad is drawn into, set as the activity's content so it is attached to a
     * window.
     */
    private FrameLayout box;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(activity);
        activity.setContentView(box);
    }

    @After
    public void restoreBackendData() throws Exception {
        // Some tests replace backend responses with TestBackend.serve, so those overrides are
        // undone here before the next test.
        TestBackend.restore();
    }

    /**
     * Polls up to 500 times. Each round sleeps 10 ms of real time and then runs every main-looper
     * task already due, without advancing the clock.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Loads the position's ad through the handler as the launch screen does, showing it once loaded. */
    private XYAdHandler load(String positionId) throws InterruptedException {
        SplashAdContainer container = new SplashAdContainer();
        container.setContainer(box);
        // A one-element array lets the anonymous listener reach the handler, which is only
        // assigned after the listener is built.
        XYAdHandler[] handler = new XYAdHandler[1];
        handler[0] = new XYAdHandler(activity, new XYAdRequest(positionId), container, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
                // Shows the ad as soon as it is loaded, so "showed" follows "loaded" within the
                // same load.
                handler[0].show(activity);
            }

            @Override
            public void onAdFailed(String message) {
                events.add("failed " + message);
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onVideoFinish() {
                events.add("video finished");
            }
        });
        // Only events after this index count, so a second load() in the same test does not stop on
        // the first load's "showed".
        int before = events.size();
        handler[0].load();
        // Stops once the newest event is either "showed" or begins with "failed", the two ways a
        // load can end.
        await(() -> events.size() > before && events.get(events.size() - 1).matches("showed|failed.*"));
        return handler[0];
    }

    @Test
    public void splashAdLoadsShowsTakesClicksAndClosesAfterItsSeconds() throws Exception {
        XYAdHandler handler = load("");
        assertEquals(asList("loaded", "showed"), events);
        // 35.5 is the bid the backend sends for the default splash ad, kept as the last shown
        // eCPM.
        assertEquals(35.5, XYAdHandler.getLastShownEcpm(), 0);
        box.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:18080/ad/page",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Three virtual seconds pass, after which the ad reports closed and removes its view from
        // the box.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(asList("loaded", "showed", "clicked", "closed"), events);
        assertEquals(0, box.getChildCount());
        handler.destroy();
    }

    @Test
    public void videoAdPlaysToItsEndAndTheCallerHearsItOnce() throws Exception {
        // Installs the wrapping application so the video player can find a connectivity service.
        VideoPlayerViewTest.hostWithConnectivity();
        TestBackend.serve("ad/position/video.json", "{\"items\":[{\"sourceType\":\"\",\"adType\":1,\"appId\":\"meteor-app\","
                + "\"key\":\"meteor-key\",\"codeId\":\"video\",\"videoUrl\":\"http://127.0.0.1:18080/ad/clip.mp4\",\"seconds\":20}]}");
        TestBackend.serve("ad/native/video.json", "{\"id\":\"ad-2\",\"type\":\"video\",\"bidPrice\":20}");
        load("video");
        assertEquals(asList("loaded", "showed"), events);
        // After 16 virtual seconds the clip has ended but the ad is still open. "closed" arrives
        // only within the next 5 seconds.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertEquals(asList("loaded", "showed", "video finished"), events);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(asList("loaded", "showed", "video finished", "closed"), events);
    }

    @Test
    public void destroyStopsTheSplashFromClosing() throws Exception {
        // Destroying right after the show cancels the timed close, so no "closed" comes and the
        // image view stays in the box.
        load("").destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(asList("loaded", "showed"), events);
        assertTrue(box.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void eachMissingStepEndsInOnAdFailed() throws Exception {
        load("missing");
        load("other");
        // Marks the registered source's init as failed, so the next load stops at initialisation
        // with code 40012.
        meteorSource.markInitFailed((meteorSource) XYAdHandler.SOURCES.get(""));
        load("noinit");
        load("noad");
        // Exactly four events: each of the four loads fails once and none reports "loaded" first.
        assertEquals(4, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed no config for position missing"));
        assertEquals("failed unknown source type other", events.get(1));
        assertEquals("failed init failed: 40012", events.get(2));
        assertTrue(events.get(3), events.get(3).startsWith("failed no ad"));
    }

    @Test
    public void adManagerShowsTheAdOverTheTopActivityUntilItCloses() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdManager.getInstance().showAd();
        // Waits until a second child, holding one ImageView with its image decoded, sits over the
        // activity content.
        await(() -> content.getChildCount() == 2 && ((ViewGroup) content.getChildAt(1)).getChildCount() == 1
                && ((ImageView) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getDrawable() != null);
        assertNotNull(((ImageView) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getDrawable());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds later the overlay is gone and only the original box remains.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void meteorSourceIsReadyOnlyAfterAnInitWithAppIdAndKey() {
        Context app = RuntimeEnvironment.getApplication();
        // Records each init result as "success message", so a null message prints as "null".
        InitResultListener record = (success, message) -> events.add(success + " " + message);
        meteorSource ok = new meteorSource();
        ok.init(app, new SourceConfig("app", "key"), record);
        meteorSource noAppId = new meteorSource();
        noAppId.init(app, new SourceConfig("", "key"), record);
        meteorSource noKey = new meteorSource();
        noKey.init(app, new SourceConfig("app", ""), record);
        // No await is needed: the results arrive synchronously, in call order, before the
        // assertion.
        ok.init(app, new SourceConfig("app", "key"), record); // already ready: answered at once
        assertEquals(asList("true null", "false 40011", "false 40012", "true null"), events);
        assertTrue(ok.isReady());
        // An empty app id gives 40011 and an empty key gives 40012, and neither source becomes
        // ready.
        assertFalse(noAppId.isReady() || noKey.isReady());
    }

    @Test
    public void generatorGivesLoadersOnlyForItsOwnSourceAndKnownAdTypes() throws Exception {
        PositionConfigBean.PositionConfigItem splash = item(1);
        AdSource other = new AdSource() {
            @Override
            public String getSourceType() {
                return "other";
            }

            @Override
            public void init(Context context, SourceConfig config) {
            }

            @Override
            public void init(Context context, SourceConfig config, InitResultListener listener) {
            }
        };
        meteorAdLoaderGenerator generator = new meteorAdLoaderGenerator();
        // The loader is built only when both the source type and the ad type match. Ad type 1 from
        // this generator's own source gives a loader; the other source, or ad type 9, gives null.
        assertNotNull(generator.createLoader(activity, new meteorSource(), splash, null, null, "p"));
        assertNull(generator.createLoader(activity, other, splash, null, null, "p"));
        assertNull(generator.createLoader(activity, new meteorSource(), item(9), null, null, "p"));
    }

    private static PositionConfigBean.PositionConfigItem item(int adType) throws Exception {
        // Builds one config item from minimal JSON that sets only adType, leaving every other
        // field at what fromJson gives when it is absent.
        return PositionConfigBean.fromJson(new JSONObject("{\"items\":[{\"adType\":" + adType + "}]}")).getItems().get(0);
    }

    /**
     * Records render failures, shows and closes only; clicks and video ends are left out so they
     * cannot disturb the expected lists.
     */
    private final NativeAdInteractionListener interactions = new NativeAdInteractionListener() {
        @Override
        public void onRenderFail(int code, String message) {
            events.add("render fail " + code);
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onVideoFinish() {
        }
    };

    private NativeAdImpl loadNativeAd(String codeId) throws InterruptedException {
        NativeAdImpl ad = new NativeAdImpl();
        ad.loadAd(activity, new MediaSlot(codeId, ""), new NativeAdLoadCallback() {
            @Override
            public void onAdLoaded(LoadedAd loaded) {
                events.add("loaded");
            }

            @Override
            public void onAdReady(LoadedAd loaded) {
                events.add("ready");
            }

            @Override
            public void onFail(int code, String message) {
                events.add("fail " + code);
            }
        });
        // Ends on two events, which a successful load yields as "loaded" and "ready", or on any
        // failure.
        await(() -> events.size() > 1 || events.toString().contains("fail"));
        return ad;
    }

    @Test
    public void nativeAdGivesWhatTheAdBackEndSentAndClosesWhenItsImageGoes() throws Exception {
        NativeAdImpl ad = loadNativeAd("splash");
        assertEquals(asList("loaded", "ready"), events);
        assertTrue(ad.getAdView() instanceof ImageView);
        assertEquals(asList("Star Reader", "Read every chapter free", "http://127.0.0.1:18080/ad/image.png", "Open", "4.6", "Meteor"),
                asList(ad.getTitle(), ad.getDescription(), ad.getIconUrl(), ad.getButtonText(), ad.getAppScore(), ad.getSource()));
        assertEquals(1200, ad.getAppCommentNum());
        assertEquals(35.5, ad.getEcpm(), 0);
        assertEquals("spring", ad.getExtraInfo().getString("campaign"));
        assertEquals(Collections.singletonList("http://127.0.0.1:18080/ad/image.png"), ad.getImageList());
        ad.registerViewForInteraction(box, null, null, null, interactions);
        box.addView(ad.getAdView());
        // "showed" comes only after the ad view is attached, and then through the looper, hence
        // the wait.
        await(() -> events.contains("showed"));
        // Detaching the view closes the ad.
        box.removeView(ad.getAdView());
        box.addView(ad.getAdView()); // scrolled back into view: shown and closed once all the same
        box.removeView(ad.getAdView());
        assertEquals(asList("loaded", "ready", "showed", "closed"), events);
    }

    @Test
    public void nativeAdWithoutImageHasNoImageListAndFailsToRender() throws Exception {
        NativeAdImpl ad = loadNativeAd("blank");
        assertNull(ad.getImageList());
        ad.registerViewForInteraction(box, null, null, null, interactions);
        box.addView(ad.getAdView());
        // The third event, after "loaded" and "ready", is the render result, here failure 2005
        // because there is no image.
        await(() -> events.size() > 2);
        assertEquals(asList("loaded", "ready", "render fail 2005"), events);
    }
}
