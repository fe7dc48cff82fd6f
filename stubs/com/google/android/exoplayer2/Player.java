// Stand-in for the ExoPlayer library's Player, not the real one: the members the app calls.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }

        default void onEvents(Player player, Events events) {
        }
    }

    /** The events of one batch. */
    final class Events {
    }
}
