// Stand-in for the ExoPlayer library's PlaybackException, not the real one.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCodeName() {
        return String.valueOf(errorCode);
    }
}
