// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.ExoPlaybackException): the error type listeners receive.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
