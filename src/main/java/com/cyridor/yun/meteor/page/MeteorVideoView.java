/*
 * A frame around a full-size VideoPlayerView that plays a video ad's URL. setAdData and
 * setInteractionListener must be called before the view is attached, because playback is loaded in
 * onAttachedToWindow and its callbacks use both. When playback starts, the ad is reported as
 * shown; completion reports the video as finished, and an error reports a render failure. A tap on
 * the player is handled as the ad's click.
 */
package com.cyridor.yun.meteor.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.AdActionHelper;
import unnamed.AdModel;
import unnamed.NativeAdInteractionListener;
import unnamed.PlaybackCallback;

/** A video ad's view: plays the ad's video through VideoPlayerView once shown and tells the ad's listener. */
public class MeteorVideoView extends FrameLayout {
    private final VideoPlayerView player;
    private AdModel model;
    private String url;
    private NativeAdInteractionListener listener;

    public MeteorVideoView(Context context) {
        super(context);
        player = new VideoPlayerView(context);
        addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdData(AdModel model, String url) {
        this.model = model;
        this.url = url;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is attached again calls loadMedia again.
        player.loadMedia(url, new PlaybackCallback() {
            @Override
            public void onClick() {
                onViewClicked(getId());
            }

            @Override
            public void onStarted() {
                listener.onAdShowed();
                // The show is reported to the listener first and then through AdActionHelper.
                AdActionHelper.reportShow(AdActionHelper.EVENT_SHOW, listener, null);
            }

            @Override
            public void onCompleted() {
                listener.onVideoFinish();
            }

            @Override
            public void onProgress(boolean first, boolean paused, long positionMs, long durationMs) {
            }

            @Override
            public void onError(int errorCode, String errorCodeName) {
                listener.onRenderFail(errorCode, errorCodeName);
            }
        });
    }

    public void pausePlay() {
        player.suspend();
    }

    public void resumePlay() {
        player.resume();
    }

    public void release() {
        player.destroy();
    }

    /** A click on the view with this id: the ad's click. */
    public void onViewClicked(int id) {
        // Every id is handled the same way: AdActionHelper gets the listener, the model and the
        // URL.
        AdActionHelper.handleClick(listener, model, url, null);
    }
}
