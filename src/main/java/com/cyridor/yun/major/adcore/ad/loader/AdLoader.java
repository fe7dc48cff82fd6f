/*
 * Wraps one NativeAdImpl for a single config item. load requests the ad with the item's code id
 * and video URL, and the listener hears onAdLoaded only when the ad is ready, not when its data
 * first arrives. show registers the ad view for interaction and adds it, full size, to the
 * container. For splash items, a main-thread timer closes the ad after the item's seconds and
 * removes the view. The loader is itself the ad's interaction listener: it forwards shows, clicks,
 * render failures and video ends, and passes a close on at most once.
 */
package com.cyridor.yun.major.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.meteor.core.NativeAdImpl;

import java.util.Collections;

import unnamed.AdLoadListener;
import unnamed.AdSource;
import unnamed.LoadedAd;
import unnamed.MediaSlot;
import unnamed.NativeAdInteractionListener;
import unnamed.NativeAdLoadCallback;
import unnamed.SplashAdContainer;

/** Loads one native ad of a position and shows it in the position's container; a splash ad closes after its seconds. */
public class AdLoader implements NativeAdInteractionListener {
    /**
     * These are compared with the config item's adType. In this class only TYPE_SPLASH changes
     * behaviour.
     */
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_NATIVE = 2;

    private final Context context;
    private final PositionConfigBean.PositionConfigItem item;
    private final AdLoadListener listener;
    private final SplashAdContainer container;
    /**
     * Uses the main looper so the splash timer touches views on the UI thread. destroy clears any
     * pending close.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAdImpl ad = new NativeAdImpl();
    private boolean closed;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, AdLoadListener listener,
                    SplashAdContainer container, String positionId) {
        this.context = context;
        this.item = item;
        this.listener = listener;
        this.container = container;
    }

    public void load() {
        ad.loadAd(context, new MediaSlot(item.getCodeId(), item.getVideoUrl()), new NativeAdLoadCallback() {
            @Override
            public void onAdLoaded(LoadedAd loaded) {
            }

            @Override
            public void onAdReady(LoadedAd loaded) {
                listener.onAdLoaded();
            }

            @Override
            public void onFail(int code, String message) {
                listener.onAdFailed(message);
            }
        });
    }

    /** Puts the ad's view into the container and makes it clickable; a splash ad closes after its seconds and takes its view out. */
    public void show(Activity activity) {
        FrameLayout box = container.getContainer();
        View view = ad.getAdView();
        // The view is registered before it is added, with the container as the root and the ad
        // view as the only clickable view.
        ad.registerViewForInteraction(box, Collections.singletonList(view), null, null, this);
        box.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (item.getAdType() == TYPE_SPLASH) {
            // With seconds set to 5, the close fires 5000 ms after show. onAdClosed runs before
            // removeView, so the close is reported while the view is still in the container.
            handler.postDelayed(() -> {
                onAdClosed();
                box.removeView(view);
            }, item.getSeconds() * 1000L);
        }
    }

    public double getEcpm() {
        return ad.getEcpm();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ad.destroy();
    }

    @Override
    public void onAdShowed() {
        listener.onAdShowed();
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }

    /** Tells the close once: the listener may take the view out, which detaches it and closes it again. */
    @Override
    public void onAdClosed() {
        if (!closed) {
            closed = true;
            listener.onAdClosed();
        }
    }

    @Override
    public void onRenderFail(int code, String message) {
        listener.onAdShowFailed();
    }

    @Override
    public void onVideoFinish() {
        listener.onVideoFinish();
    }
}
