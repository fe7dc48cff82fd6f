// Stand-in for the ExoPlayer library's MediaSource, not the real one: what the player takes.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
