/*
 * Wraps an ExoPlayer in a StyledPlayerView. It plays one URL per loadMedia call and reports start,
 * progress, completion, errors and taps to a PlaybackCallback. The constructor builds the player
 * and registers a network callback. loadMedia resets the flags and prepares the media, and a 100
 * ms timer then posts progress updates to the main thread. The pause and suspend methods cancel
 * that timer and the resume paths restart it, while detaching from the window unregisters the
 * network callback and releases the player. The started, paused and finished flags are shared by
 * the player listener, the timer task and the network callback.
 */
package com.cyridor.yun.meteor.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppUtil;
import unnamed.MediaSourceProvider;
import unnamed.PlaybackCallback;
import unnamed.StringResources;
import unnamed.ThreadUtil;

public class VideoPlayerView extends StyledPlayerView {

    private ExoPlayer player;
    /**
     * Set when the player first reaches STATE_READY after loadMedia; the suspend, pause and resume
     * methods return early until then.
     */
    private boolean started = false;
    /**
     * Set by pauseAndSave, or by the timer when the position reaches the duration; while it is
     * true, suspendPlayback and resumePlayback seek to savedPosition instead of toggling
     * playWhenReady.
     */
    private boolean paused = false;
    private String mediaUrl;
    /**
     * Sampled in suspendPlayback; false makes resumePlayback rebuild the media source instead of
     * only unpausing.
     */
    private boolean networkAvailable=false;
    /**
     * Position used by the seeks in the paused branches; written by pauseAndSave and by the timer
     * at the end of the media.
     */
    private long savedPosition = 0L;
    private TimerTask progressTask;
    /**
     * Passed as the first argument of onProgress; each tick clears it, so only the first report
     * after the timer starts or the network returns carries true.
     */
    private boolean progressEnabled=true;
    /**
     * Guards onCompleted so it fires once per loadMedia.
     */
    private boolean finished=false;
    private Timer progressTimer;

    private PlaybackCallback callback;

    /**
     * Kept so unregisterNetwork can remove it; nulling it afterwards makes a repeated destroy do
     * nothing.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
   
    private void unregisterNetwork(){
        if(networkCallback!=null){
            ConnectivityManager cm = (ConnectivityManager) AppUtil.getAppContext().getSystemService(StringResources.decode(""));
            cm.unregisterNetworkCallback(networkCallback);
            networkCallback=null;
        }
    }

    private void  initPlayer(){
        player =  new ExoPlayer.Builder(getContext()).build();
        setPlayer(player);
        // The controller is hidden and every touch is consumed, with ACTION_UP forwarded as
        // onClick, so taps reach the callback.
        setUseController(false);
        setClickable(true);
        setOnTouchListener(new OnTouchListener(){
        @SuppressLint({"ClickableViewAccessibility"})
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            if (ev.getAction()==MotionEvent.ACTION_UP) {
            if (callback!=null) {
                callback.onClick();
            }
            }
            return true;
        }
        });

        // 状态变化监听
        player.addListener(new Player.Listener(){
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
                // Because of the started guard, only the first READY state calls onStarted; later
                // READY states after buffering or seeks are ignored.
                if(playbackState==Player.STATE_READY){
                    if(!started){
                        started=true;
                        if (callback!=null) {
                            callback.onStarted();
                        }
                    }

                }else if(playbackState==Player.STATE_ENDED&&callback!=null&&!finished){
                    finished=true;
                    callback.onCompleted();
                    callback.onProgress(false,paused,player.getDuration(),player.getDuration());
                }
            }

            public void onPlayerError(@NonNull PlaybackException error) {
                // Playback is halted and the timers cancelled, so no further progress reports
                // follow the error.
                if(started&&!paused&&player!=null){
                    player.setPlayWhenReady(false);
                }
                Player.Listener.super.onPlayerError(error);
                stopTimers(VideoPlayerView.this);
                if (callback!=null) {
                    callback.onError(error.errorCode,error.getErrorCodeName());
                }

            }

            public void onEvents(Player player2, Player.Events events) {
                Player.Listener.super.onEvents(player2, events);
            }
        });

        player.setRepeatMode(Player.REPEAT_MODE_OFF); // 不重复播放

        // Registers on the default network on API 24+, and otherwise with a request built from
        // default capabilities.
        networkCallback = new VideoPlayerView.NetworkRecoveryCallback(this);
        ConnectivityManager cm = (ConnectivityManager) AppUtil.getAppContext().getSystemService(StringResources.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest request = new NetworkRequest.Builder().build();
            cm.registerNetworkCallback(request, networkCallback);
        }
       
    }


    /**
     * Resumes playback on the main thread when a network becomes available, reaching the view
     * through a WeakReference so this registration does not keep the view reachable.
     */
    public static class NetworkRecoveryCallback extends ConnectivityManager.NetworkCallback {
        private final WeakReference<VideoPlayerView> viewRef;

        public NetworkRecoveryCallback(VideoPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAvailable(Network network) {
            ThreadUtil.runOnMainThread(() -> tryResume());
        }

        @Override
        public void onLost(Network network) {
        }

        private void tryResume() {
            VideoPlayerView view = viewRef.get();
            if (view == null) {
                return;
            }

            // Acts only after suspendPlayback-style suspension: the view has started, is not
            // paused and has no timer; a running timer means playback is still going.
            if (!VideoPlayerView.getStarted(view) || VideoPlayerView.getPaused(view) || VideoPlayerView.getProgressTask(view) != null || VideoPlayerView.getProgressTimer(view) != null) {
                return;
            }
           
            // Flags the next progress report as the first after the resumption.
            VideoPlayerView.setProgressEnabled(view, true);
            view.resumePlayback();
        }
    }


    private void startPlayback() {
        if (TextUtils.isEmpty(mediaUrl)||getContext()==null) {
            return;
        }
        
        // The provider is initialised with the view's context on every call, before the source is
        // created.
        MediaSourceProvider.getInstance().init(getContext());
        MediaSource mediaSource = MediaSourceProvider.getInstance().createMediaSource(mediaUrl);
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
        startProgressTimer();
       
    }

    private void startProgressTimer() {
        if (player == null) {
            return;
        }
        // Only one timer exists at a time; cancelTimers nulls it so a later call can create a new
        // one.
        if (progressTimer == null) {
            progressEnabled=true;
            progressTimer = new Timer();  
            progressTimer.schedule(progressTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer threads are not the player's thread, so each tick hops to the main
                    // thread before touching ExoPlayer.
                    ThreadUtil.runOnMainThread(()->{updateProgress();});
                }
                
                private void updateProgress() {
                    if (player == null) {
                        return;
                    }

                    long totalDuration = player.getDuration(); // 总时长
                    // ExoPlayer reports C.TIME_UNSET, a negative value, until the duration is
                    // known, so those ticks are skipped.
                    if(totalDuration < 0) {
                        return;
                    }
                    long currentPositon = player.getCurrentPosition(); // 当前播放位置
                    
                    // For example, with a duration of 30000 and a position of 30000, savedPosition
                    // becomes 30000 and paused becomes true; this tick reports paused and then
                    // stops the timer.
                    if(currentPositon>=totalDuration){
                       savedPosition=totalDuration;
                       paused=true;
                    }
                    
                    if (callback!=null) {

                        callback.onProgress(progressEnabled,paused,currentPositon, totalDuration);
                    }
                    progressEnabled=false;
                    if(paused){
                        stopTimers(VideoPlayerView.this);
                    }
                }
            }, 100, 100);
        }
       
    }

    private void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancellation errors are swallowed, and both fields are nulled regardless; tryResume and
     * startProgressTimer test exactly these fields.
     */
    private void cancelTimers() {
        try {
            if (progressTask != null) {
                progressTask.cancel();
            }
            if (progressTimer != null) {
                progressTimer.cancel();
            }
        } catch (Throwable ignored) {
        }
        progressTask = null;
        progressTimer = null;
    }



    /**
     * Static accessors over private state, used by NetworkRecoveryCallback and the listener; each
     * setter returns the value it stored.
     */
    public static boolean getStarted(VideoPlayerView view) {
        return view.started;
    }

    public static boolean setStarted(VideoPlayerView view, boolean started) {
        view.started = started;
        return started;
    }

    public static boolean getPaused(VideoPlayerView view) {
        return view.paused;
    }

    public static boolean setPaused(VideoPlayerView view, boolean paused) {
        view.paused = paused;
        return paused;
    }

    public static TimerTask getProgressTask(VideoPlayerView view) {
        return view.progressTask;
    }

    public static Timer getProgressTimer(VideoPlayerView view) {
        return view.progressTimer;
    }

    public static boolean getProgressEnabled(VideoPlayerView view) {
        return view.progressEnabled;
    }

    public static boolean setProgressEnabled(VideoPlayerView view, boolean progressEnabled) {
        view.progressEnabled = progressEnabled;
        return progressEnabled;
    }

    public static PlaybackCallback getCallback(VideoPlayerView view) {
        return view.callback;
    }

    public static ExoPlayer getPlayer(VideoPlayerView view) {
        return view.player;
    }

    public static void stopTimers(VideoPlayerView view) {
        view.cancelTimers();
    }

    public static boolean getFinished(VideoPlayerView view) {
        return view.finished;
    }

    public static boolean setFinished(VideoPlayerView view, boolean finished) {
        view.finished = finished;
        return finished;
    }

    public static long setSavedPosition(VideoPlayerView view, long savedPosition) {
        view.savedPosition = savedPosition;
        return savedPosition;
    }

    /**
     * Returns 0 without a player; with one, the value can be C.TIME_UNSET until the duration is
     * known.
     */
    public long getVideoDuration() {
        return player!= null ? player.getDuration() : 0;
    }

    public long getVideoPlayedDuration() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * The player is built only in the constructor, so after destroy this view has no new player to
     * play with.
     */
    public void destroy() {
        unregisterNetwork();
        releasePlayer();
    }

    public void releasePlayer() {
        // 释放播放器资源
        if (player!= null) {
            player.release();
        }
        cancelTimers();
    }

    public void suspend() {
        suspendPlayback();
    }

    /**
     * Unlike pauseAndSave, this leaves paused false and saves no position, so
     * NetworkRecoveryCallback may resume automatically when a network appears.
     */
    public void suspendPlayback() {
        if (!this.started) {
            return;
        }
        if(!paused){
            if(player!=null){
                networkAvailable=AppUtil.isNetworkAvailable(AppUtil.getAppContext());
                player.setPlayWhenReady(false);
            }
            cancelTimers();
            return;
        }
        // Already paused: returns to the saved position without starting playback.
        player.seekTo(savedPosition);

    }

    public void resume() {
        resumePlayback();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    public void resumePlayback() {
        if (!started) {
            return;
        }
        if (!paused) {
            if(player!=null){
                // With a network at suspend time, unpausing is enough; otherwise the source is
                // rebuilt from mediaUrl and playback continues from the current position.
                if(networkAvailable){
                    player.setPlayWhenReady(true);
                }else{
                    long currentPosition = player.getCurrentPosition();
                    MediaSource mediaSource = MediaSourceProvider.getInstance().createMediaSource(mediaUrl);
                    player.setMediaSource(mediaSource);
                    player.prepare();
                    player.seekTo(currentPosition);
                    player.play();
                }
                startProgressTimer();
                
            }            
            return;
        }
        // After the end of the media, finished is true, so this only seeks to the saved end
        // position and stays paused.
        player.seekTo(savedPosition);
        if (!finished) {
            paused = false;
            player.setPlayWhenReady(true);
            startProgressTimer();
        }
    }

    /**
     * Resetting the flags lets onStarted and onCompleted fire again for the new URL; the same
     * player instance is reused.
     */
    public void loadMedia(String url, PlaybackCallback callBack) {
        this.mediaUrl = url;
        this.callback = callBack;
        started = false;
        paused = false;
        finished = false;
        startPlayback();
    }

    public void setVolume(float volume) {
        if(player!=null){
            player.setVolume(volume);
        }
    }

    private void init(){
         initPlayer();
    }

    public VideoPlayerView(Context context){
        this(context,null);
    }
    public VideoPlayerView(Context context, @Nullable AttributeSet attrs){
        this(context,attrs,0);
    }
    /**
     * All three constructors reach init, so the player and network registration exist from
     * construction.
     */
    public VideoPlayerView(Context context, @Nullable AttributeSet attrs,int defStyleAttr){
        super(context, attrs,defStyleAttr);
        init();
    }

    /**
     * Saves the position and sets paused, which also stops tryResume from resuming automatically;
     * a second call while paused seeks back to the saved position.
     */
    public void pauseAndSave(){
        if(!started){
            return;
        }
        if(!paused){
            if(player!=null){
                savedPosition = player.getCurrentPosition();
                player.setPlayWhenReady(false);
                paused=true;
            }
            cancelTimers();
            return;
        }
        player.seekTo(savedPosition);

    }
}
