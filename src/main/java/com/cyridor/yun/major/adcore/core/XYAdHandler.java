/*
 * Drives one ad position from its config to its display. load asks the back end for the position's
 * config. onConfig takes the first item, finds the AdSource registered for its source type and
 * initialises that source if it is not ready. loadAd then creates a loader through the matching
 * generator and starts it. Every loader event is forwarded to the caller's listener, and a shown
 * ad's eCPM is stored in a static field shared by all handlers. show may be called only after
 * onAdLoaded has been heard, because the loader is created asynchronously.
 */
package com.cyridor.yun.major.adcore.core;

import android.app.Activity;

import com.bellalix.template.R;
import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adunit.meteorcore.meteorAdLoaderGenerator;
import com.cyridor.yun.major.adunit.meteorcore.meteorSource;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdListenerAdapter;
import unnamed.AdLoaderGenerator;
import unnamed.AdSource;
import unnamed.SignedApiClient;
import unnamed.SourceConfig;
import unnamed.SplashAdContainer;

/**
 * Loads and shows the ad of one position: the position's config from the back end, the ad source
 * registered for its source type (initialised with the config's app id and key), the source's
 * loader for the ad type, then the ad, shown in the container; the listener hears each step.
 */
public class XYAdHandler {
    /**
     * Both maps are keyed by source type and are filled together by register in the static block.
     */
    static final Map<String, AdSource> SOURCES = new HashMap<>();
    static final Map<String, AdLoaderGenerator> GENERATORS = new HashMap<>();
    /**
     * Static, so it holds the eCPM of the last ad shown by any handler. It stays 0 until an ad is
     * shown.
     */
    private static double lastShownEcpm;

    static {
        register(new meteorSource(), new meteorAdLoaderGenerator());
    }

    private final Activity activity;
    private final XYAdRequest request;
    private final SplashAdContainer container;
    private final AdListenerAdapter listener;
    private AdLoader loader;

    public XYAdHandler(Activity activity, XYAdRequest request, SplashAdContainer container, AdListenerAdapter listener) {
        this.activity = activity;
        this.request = request;
        this.container = container;
        this.listener = listener;
    }

    /**
     * The source's type is the key for both maps, so registering another source of the same type
     * replaces the first.
     */
    private static void register(AdSource source, AdLoaderGenerator generator) {
        SOURCES.put(source.getSourceType(), source);
        GENERATORS.put(source.getSourceType(), generator);
    }

    /** eCPM of the last ad shown, 0 when none. */
    public static double getLastShownEcpm() {
        return lastShownEcpm;
    }

    public void load() {
        // A failed request reports onAdFailed with the position id and the error. A successful
        // response with an empty items list is reported as a failure in onConfig.
        SignedApiClient.builder(activity)
                .url(activity.getString(R.string.api_host) + "ad/position/" + request.getPositionId())
                .listener(response -> onConfig(PositionConfigBean.fromJson(response)))
                .errorListener(error -> listener.onAdFailed("no config for position " + request.getPositionId() + ": " + error))
                .build().sendRequest();
    }

    private void onConfig(PositionConfigBean config) {
        if (config.getItems().isEmpty()) {
            listener.onAdFailed("no ad source for position " + request.getPositionId());
            return;
        }
        // Only the first item is tried.
        PositionConfigBean.PositionConfigItem item = config.getItems().get(0);
        AdSource source = SOURCES.get(item.getSourceType());
        if (source == null) {
            listener.onAdFailed("unknown source type " + item.getSourceType());
        } else if (source.isReady()) {
            loadAd(source, item);
        } else {
            // init is asynchronous: loading waits for its callback, and a failed init reports
            // onAdFailed with the source's message.
            source.init(activity, new SourceConfig(item.getAppId(), item.getKey()), (success, message) -> {
                if (success) {
                    loadAd(source, item);
                } else {
                    listener.onAdFailed("init failed: " + message);
                }
            });
        }
    }

    private void loadAd(AdSource source, PositionConfigBean.PositionConfigItem item) {
        loader = GENERATORS.get(source.getSourceType()).createLoader(activity, source, item, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailed(String message) {
                listener.onAdFailed(message);
            }

            @Override
            public void onAdShowed() {
                // The eCPM is read before the caller hears onAdShowed, so getLastShownEcpm already
                // holds it inside that callback.
                lastShownEcpm = loader.getEcpm();
                listener.onAdShowed();
            }

            @Override
            public void onAdShowFailed() {
                listener.onAdShowFailed();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onVideoFinish() {
                listener.onVideoFinish();
            }
        }, container, request.getPositionId());
        // A null loader from the generator is reported as a failure that names the ad type.
        if (loader == null) {
            listener.onAdFailed("no loader for ad type " + item.getAdType());
        } else {
            loader.load();
        }
    }

    public void show(Activity activity) {
        loader.show(activity);
    }

    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }
}
