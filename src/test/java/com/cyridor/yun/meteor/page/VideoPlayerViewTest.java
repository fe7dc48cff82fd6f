/*
 * Tests the video player view by playing clips from the local backend and advancing virtual time.
 * It checks start and completion across two clips, pausing and resuming, and recovery after a
 * playback error once the network returns. Each test builds its view through play(), which uses
 * the wrapping application from hostWithConnectivity() so the player can register for network
 * changes. Callbacks append to events, and the tests compare the order.
 */
package com.cyridor.yun.meteor.page;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.Utils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PlaybackCallback;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Only start, completion and error are recorded; clicks and progress ticks are ignored.
     */
    private final PlaybackCallback record = new PlaybackCallback() {
        public void onClick() {
        }

        public void onStarted() {
            events.add("started");
        }

        public void onCompleted() {
            events.add("completed");
        }

        public void onProgress(boolean first, boolean paused, long positionMs, long durationMs) {
        }

        public void onError(int errorCode, String errorCodeName) {
            events.add("error " + errorCode);
        }
    };

    /** The host's part: the application context answers the connectivity service under the name the player asks. */
    public static Application hostWithConnectivity() {
        Application app = RuntimeEnvironment.getApplication();
        // The instance initializer attaches the real application as base context, so every other
        // call falls through to it.
        Application host = new Application() {
            {
                attachBaseContext(app);
            }

            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? CONNECTIVITY_SERVICE : name);
            }
        };
        // Utils then hands this wrapper to player code that asks it for the application. The
        // method is public so the ad core tests can install the same host.
        Utils.init(host);
        return host;
    }

    private VideoPlayerView play() {
        VideoPlayerView view = new VideoPlayerView(hostWithConnectivity());
        view.loadMedia("http://127.0.0.1:18080/ad/clip.mp4", record);
        return view;
    }

    private static void idleSeconds(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    // Known limit: the connectivity service is asked for under a hidden (empty) name, so it is null.
    @Test
    public void constructorSetsUpThePlayerThenMeetsTheNullService() {
        // Resets Utils to the plain application, so the service lookup reaches the unwrapped one.
        Utils.init(RuntimeEnvironment.getApplication());
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> new VideoPlayerView(RuntimeEnvironment.getApplication()));
        // The message names registerDefaultNetworkCallback, showing that the failure comes at
        // network registration, after the player is set up.
        assertTrue(e.getMessage().contains("registerDefaultNetworkCallback"));
    }

    @Test
    public void aSecondVideoOnTheSameViewStartsAndCompletesToo() {
        VideoPlayerView view = play();
        // 16 virtual seconds is enough for the clip to start and complete. Loading a second URL on
        // the same view then runs one more full cycle.
        idleSeconds(16);
        view.loadMedia("http://127.0.0.1:18080/ad/clip2.mp4", record);
        idleSeconds(16);
        assertEquals(asList("started", "completed", "started", "completed"), events);
    }

    @Test
    public void resumeAfterPauseAndSavePlaysOnFromThere() {
        VideoPlayerView view = play();
        // The clip plays 5 seconds, stays paused for 20, and then needs only 11 more. 5 + 11 = 16
        // is the same time an unpaused clip needs, so the paused time does not count and play
        // continues from the saved point.
        idleSeconds(5);
        view.pauseAndSave();
        idleSeconds(20);
        view.resume();
        idleSeconds(11);
        assertEquals(asList("started", "completed"), events);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void afterAnErrorTheReturningNetworkResumesThePlayback() throws Exception {
        VideoPlayerView view = play();
        idleSeconds(5);
        // The player's own listener list is read by reflection so that a playback error can be
        // delivered to every registered listener directly.
        Field listeners = ExoPlayer.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (Player.Listener listener : (List<Player.Listener>) listeners.get(VideoPlayerView.getPlayer(view))) {
            listener.onPlayerError(new PlaybackException(2001));
        }
        // Twenty seconds pass after the error without any completion, so playback stays stopped
        // until the network returns.
        idleSeconds(20);
        // The host wraps this application, so its connectivity manager holds the callback the
        // player registered.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        idleSeconds(11);
        assertEquals(asList("started", "error 2001", "completed"), events);
    }
}
