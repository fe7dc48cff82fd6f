/*
 * A full-screen white splash that stays invisible until start or showAgain is called. It then
 * loads an ad for one of two positions through XYAdHandler and shows the ad inside itself as soon
 * as it loads. The ad's showed and failed events go to the SplashAdListener, while closing the ad
 * ends the splash: the view hides and the finish callback runs at most once. The position is
 * chosen from highEcpmShowAgain at the moment showSplash runs, so that flag must be set before
 * start or showAgain.
 */
package com.bellalix.template.module.launch.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bellalix.template.R;
import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import unnamed.AdListenerAdapter;
import unnamed.SplashAdContainer;
import unnamed.SplashAdListener;

/** The splash: shows itself with its own splash ad in it, until the ad closes or it is stopped. */
public class StartupView extends FrameLayout {
    public interface FinishCallback {
        void onFinish();
    }

    private FinishCallback finishCallback;
    /**
     * Starts as a default listener, so the ad callbacks have a target before setAdListener is
     * called.
     */
    private SplashAdListener adListener = new SplashAdListener();
    private boolean highEcpmShowAgain;
    private boolean finished;
    private XYAdHandler adHandler;

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setVisibility(INVISIBLE);
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public void setAdListener(SplashAdListener adListener) {
        this.adListener = adListener;
    }

    /** Makes this view's ad the second splash shown after a high-eCPM one. */
    public void setHighEcpmShowAgain(boolean highEcpmShowAgain) {
        this.highEcpmShowAgain = highEcpmShowAgain;
    }

    public void start() {
        showSplash();
    }

    public void showAgain() {
        showSplash();
    }

    public void stop() {
        finish();
    }

    private void showSplash() {
        setVisibility(VISIBLE);
        // The view must be created with an Activity context, or this cast throws.
        Activity activity = (Activity) getContext();
        SplashAdContainer container = new SplashAdContainer();
        container.setContainer(this);
        String position = getContext().getString(highEcpmShowAgain ? R.string.splash_again_position : R.string.splash_position);
        // Each call replaces adHandler with a new one. onDetachedFromWindow destroys whichever
        // handler is current at that time.
        adHandler = new XYAdHandler(activity, new XYAdRequest(position), container, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                adHandler.show(activity);
            }

            @Override
            public void onAdShowed() {
                adListener.onAdShowed();
            }

            @Override
            public void onAdFailed(String message) {
                adListener.onAdFailed(message);
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
        adHandler.load();
    }

    private void finish() {
        // Both the ad's close and stop lead here, and the flag keeps the callback from running
        // twice.
        if (finished) {
            return;
        }
        finished = true;
        setVisibility(INVISIBLE);
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adHandler != null) {
            adHandler.destroy();
        }
    }
}
