// Stand-in for the ExoPlayer library's DataSource, not the real one: only its factory's type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
