// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.trackselection.TrackSelection) and its Factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
