/*
 * Wraps one native ad so a host app can read its text fields, take a ready-built view, and have
 * clicks and show events routed back to it. loadAd hands the request to requestAd with a callback
 * that forwards load, ready and failure events to the caller's callback. On ready, that callback
 * builds either a muted MeteorVideoView or an ImageView from adModel and keeps it in adView. The
 * ImageView fetches its picture through Glide only when attached to a window, and reports show,
 * render failure and close to interactionListener, which bindInteraction sets. pause, resume and
 * destroy act only on the video view.
 */
package com.cyridor.yun.meteor.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyridor.yun.major.adunit.meteorcore.R;
import com.cyridor.yun.meteor.page.MeteorVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AdActionHelper;
import unnamed.AdInteractionListener;
import unnamed.AdModelUtils;
import unnamed.BaseAd;
import unnamed.ContextHelper;
import unnamed.LoadedAd;
import unnamed.MediaSlot;
import unnamed.NativeAd;
import unnamed.NativeAdInteractionListener;
import unnamed.NativeAdLoadCallback;
import unnamed.StringResources;

public class NativeAdImpl extends BaseAd<NativeAdInteractionListener, NativeAd> implements NativeAd {
    /**
     * Set only in handleAdReady when the model is a video. While it is null, bindInteraction,
     * pause, resume and destroy skip it, and the click listener falls through to the image branch.
     */
    private MeteorVideoView videoView;
    /**
     * Set only for image ads. The click listener checks videoView first, so this field only
     * matters when no video view was built.
     */
    private ImageView imageView;
    /**
     * Holds whichever of the two views handleAdReady built. It stays null until the ready event
     * arrives, and also when the model is neither a video nor an image, so getAdView returns null
     * in those cases.
     */
    private View adView;
    /**
     * Copied from the slot before the request starts. A null slot leaves the previous value, which
     * is null on a fresh instance. It is later passed to the video view and to image click
     * handling.
     */
    private String videoUrl;

    /**
     * Results arrive only through loadCallback. Each forwarding step checks it for null, so a null
     * callback still lets the ad view be built on the ready event.
     */
    public void loadAd(final Context context, MediaSlot mediaSlot, final NativeAdLoadCallback loadCallback) {
        if (mediaSlot != null) {
            videoUrl = mediaSlot.getVideoUrl();
        }
        requestAd(context, mediaSlot, new NativeAdLoadCallback() {
            @Override
            public void onAdLoaded(LoadedAd loadedAd) {
                // Assumes the loaded ad is a NativeAd; any other LoadedAd type would throw
                // ClassCastException here.
                handleAdLoaded((NativeAd) loadedAd);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringResources.decode(""));
                }
            }

            @Override
            public void onAdReady(LoadedAd loadedAd) {
                handleAdReady((NativeAd) loadedAd);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println(StringResources.decode(""));
                }
            }

            public void handleAdLoaded(NativeAd model) {
                if (loadCallback != null) {
                    loadCallback.onAdLoaded(model);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringResources.decode(""));
                }
            }
            // Chooses the view type from adModel, the base-class field, not from the model
            // parameter; the parameter is only handed back to the caller. Both views are created
            // with the context from ContextHelper.getViewContext.
            public void handleAdReady(final NativeAd model) {

                // Video is tested first, so a model that matches both checks becomes a video view.
                // A model matching neither leaves adView unchanged.
                if (AdModelUtils.isVideo(adModel)) {
                    videoView = new MeteorVideoView(ContextHelper.getViewContext(context));
                    videoView.setAdData(adModel, videoUrl);
                    videoView.setBackgroundColor(Color.BLACK);
                    // 原生信息流，默认静音
                    videoView.setVolume(0);
                    adView = videoView;
                } else if (AdModelUtils.isImage(adModel)) {
                    imageView = new ImageView(ContextHelper.getViewContext(context));
                    // Loading is deferred until the view is attached, so an image ad that is never
                    // placed on screen never starts a network load or reports a show.
                    imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            StringResources.decode("");
                            StringResources.decode("");
                            // Glide is keyed to the application context here, so the request
                            // follows the application's lifecycle rather than an activity's.
                            Glide.with(ContextHelper.getAppContext())
                                    .load(AdModelUtils.getImageUrl(adModel))
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            StringResources.decode("");
                                            String msg = StringResources.decode("") + e;
                                            // Reports render failure with code 2005. Returning
                                            // false lets Glide continue its normal failure
                                            // handling on the target.
                                            interactionListener.onRenderFail(2005, StringResources.decode(""));
                                            if (67108864L > System.currentTimeMillis()) {
                                                System.out.println(StringResources.decode(""));
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            StringResources.decode("");
                                            StringResources.decode("");

                                            // The show is counted only once the drawable is ready,
                                            // so an image that never loads is never reported as
                                            // shown. Returning false lets Glide put the drawable
                                            // into imageView.
                                            interactionListener.onAdShowed();
                                            AdActionHelper.reportShow(AdActionHelper.EVENT_SHOW, interactionListener, null);
                                            if (Build.BRAND.equals(StringResources.decode(""))
                                                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                                System.out.println(StringResources.decode(""));
                                            }
                                            return false;
                                        }
                                    })
                                    .into(imageView);
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println(StringResources.decode(""));
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            StringResources.decode("");
                            StringResources.decode("");
                            // Detaching from the window counts as a close. Removing this listener
                            // means a later re-attach neither reloads the image nor reports a
                            // second show or close.
                            interactionListener.onAdClosed();
                            v.removeOnAttachStateChangeListener(this);
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println(StringResources.decode(""));
                            }
                        }
                    });
                    adView = imageView;
                }

                // Called only after adView is set, so the caller can take getAdView inside its
                // onAdReady and get the new view.
                if (loadCallback != null) {
                    loadCallback.onAdReady(model);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println(StringResources.decode(""));
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (null != loadCallback) {
                    loadCallback.onFail(code, error);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringResources.decode(""));
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.decode(""));
        }
    }

    /**
     * Stores the listener through the base class, then passes interactionListener to the video
     * view. Only a video view that already exists receives it, so binding before the ready event
     * leaves a video view built later without a listener.
     */
    public void bindInteraction(NativeAdInteractionListener interaction) {
        setAdInteractionListener(interaction);
        if (videoView != null) {
            videoView.setInteractionListener(interactionListener);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.decode(""));
        }
    }

    @Override
    public List<String> getImageList() {
        // Returns null rather than an empty list when there is no image URL; otherwise the list
        // holds exactly one entry.
        String imageUrl = AdModelUtils.getImageUrl(adModel);
        if (TextUtils.isEmpty(imageUrl)) {
            if (Build.BRAND.equals(StringResources.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringResources.decode(""));
            }
            return null;
        }
        List<String> images = new ArrayList<>();
        images.add(imageUrl);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringResources.decode(""));
        }
        return images;
    }

    @Override
    public int getAdLogo() {
        // The logo is a fixed resource and does not depend on the ad model.
        int logo = R.mipmap.meteor_logo;
        for (int i = 0; i < 10; i++) {}
        return logo;
    }

    @Override
    public void setBiddingPrice(double minWinPrice, double secondPrice) {
        // Both prices are kept through base-class setters; nothing here compares them.
        setMinWinPrice(minWinPrice);
        setSecondPrice(secondPrice);
        if (Build.BRAND.equals(StringResources.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringResources.decode(""));
        }
    }

    @Override
    public void destroy() {
        // Releases only the video view. An image view and its Glide request are left as they are.
        if (videoView != null) {
            videoView.release();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.decode(""));
        }
    }

    @Override
    public View getAdView() {
        // Null until the ready event has built a view.
        View view = adView;
        for (int i = 0; i < 10; i++) {}
        return view;
    }

    @Override
    public void registerInteraction(AdInteractionListener clothoInteractionAd) {
        // Any listener that is not a NativeAdInteractionListener throws ClassCastException in this
        // cast.
        bindInteraction((NativeAdInteractionListener) clothoInteractionAd);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringResources.decode(""));
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> otherViews,
                  NativeAdInteractionListener clothoInteractionAd) {
        // Every non-null view in clickViews shares the same clickListener. A null list or null
        // entries are skipped, and the listener is bound whether or not any click views were
        // given.
        if (clickViews != null) {
            for (View clickView : clickViews) {
                if(clickView != null){
                    clickView.setOnClickListener(clickListener);
                }
            }
        }
        bindInteraction(clothoInteractionAd);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringResources.decode(""));
        }
    }

    @Override
    public int getAppCommentNum() {
        int commentNum = AdModelUtils.getCommentNum(adModel);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringResources.decode(""));
        }
        return commentNum;
    }

    @Override
    public String getAppName() {
        String appName = AdModelUtils.getAppName(adModel);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringResources.decode(""));
        }
        return appName;
    }

    @Override
    public String getAppScore() {
        // Reads the score from the model's app info, and returns an empty string instead of null
        // when the model or its app info is missing.
        if (adModel != null && adModel.getAppInfo() != null) {
            String score = adModel.getAppInfo().getScore();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringResources.decode(""));
            }
            return score;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.decode(""));
        }
        return "";
    }

    @Override
    public String getButtonText() {
        String buttonText = AdModelUtils.getButtonText(adModel);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringResources.decode(""));
        }
        return buttonText;
    }

    @Override
    public String getDescription() {
        String description = getAdDescription();
        if (Build.BRAND.equals(StringResources.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringResources.decode(""));
        }
        return description;
    }

    @Override
    public double getEcpm() {
        // eCPM is the bid price kept in the base class.
        double ecpm = getBidPrice();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.decode(""));
        }
        return ecpm;
    }

    @Override
    public JSONObject getExtraInfo() {
        JSONObject extraInfo = getExtraData();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringResources.decode(""));
        }
        return extraInfo;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = AdModelUtils.getIconUrl(adModel);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.decode(""));
        }
        return iconUrl;
    }

    @Override
    public int getInteractionType() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringResources.decode(""));
        }
        // Always returns 0, whatever the model.
        return 0;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.decode(""));
        }
        // Always returns null.
        return null;
    }

    @Override
    public String getSource() {
        // Same fallback as getAppScore: an empty string when the model or its app info is missing.
        if (adModel != null && adModel.getAppInfo() != null) {
            String source = adModel.getAppInfo().getSource();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringResources.decode(""));
            }
            return source;
        }
        if (Build.BRAND.equals(StringResources.decode("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringResources.decode(""));
        }
        return "";
    }

    @Override
    public String getTitle() {
        // The title is the app name, so it has the same value and null handling as getAppName.
        String appName = getAppName();
        for (int i = 0; i < 10; i++) {}
        return appName;
    }

    @Override
    public String getAdDescription() {
        String description = AdModelUtils.getDescription(adModel);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringResources.decode(""));
        }
        return description;
    }

    @Override
    public void pause() {
        // Only video ads pause; an image ad is unaffected.
        if (videoView != null) {
            videoView.pausePlay();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringResources.decode(""));
        }
    }

    @Override
    public void resume() {
        // Mirrors pause: only a built video view resumes.
        if (videoView != null) {
            videoView.resumePlay();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringResources.decode(""));
        }
    }

    @Override
    public void show(Activity activity) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringResources.decode(""));
        }
    }

    @Override
    public Class<?> getActivityClass() {
        for (int i = 0; i < 10; i++) {}
        return null;
    }

    /**
     * A video ad passes the clicked view's id to the video view, which decides what to do. An
     * image ad goes through AdActionHelper.handleClick with the model and videoUrl. If neither
     * view exists, the only effect is the click tracking call below.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (videoView != null) {
                videoView.onViewClicked(v.getId());
            } else if (imageView != null) {
                // 点击信息流原图广告
                AdActionHelper.handleClick(interactionListener, adModel, videoUrl, null);
            }
            // Runs for every click, including when no ad view was built.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringResources.decode(""));
            }
        }
    };

}
