// Stand-in for the ExoPlayer library's Player (with the short member names the app calls),
// not the real one.
package com.google.android.exoplayer2;

public interface Player {
    /** A player's listener: h, the playback state changed; r, an error; s, a batch of events. */
    interface e {
        default void h(int playbackState) {
        }

        default void r(PlaybackException error) {
        }

        default void s(Player player, d events) {
        }
    }

    /** The events of one batch. */
    final class d {
    }
}
