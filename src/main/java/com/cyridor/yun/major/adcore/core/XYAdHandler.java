package com.cyridor.yun.major.adcore.core;

import android.app.Activity;

import com.cyridor.yun.common.base.common.ad.XYAdRequest;

import unnamed.AdListenerAdapter;
import unnamed.SplashAdContainer;

/** Loads and shows the ad of one position. */
public class XYAdHandler {
    private static double lastShownEcpm;

    private final Activity activity;
    private final XYAdRequest request;
    private final SplashAdContainer container;
    private final AdListenerAdapter listener;

    public XYAdHandler(Activity activity, XYAdRequest request, SplashAdContainer container, AdListenerAdapter listener) {
        this.activity = activity;
        this.request = request;
        this.container = container;
        this.listener = listener;
    }

    /** eCPM of the last ad shown, 0 when none. */
    public static double getLastShownEcpm() {
        return lastShownEcpm;
    }

    public void load() {
    }

    public void show(Activity activity) {
    }

    public void destroy() {
    }
}
