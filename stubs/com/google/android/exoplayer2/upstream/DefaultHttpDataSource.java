// Stand-in for the ExoPlayer library's DefaultHttpDataSource, not the real one: it fetches nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSource implements DataSource {
    public static final class Factory implements DataSource.Factory {
    }
}
