// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.trackselection.TrackSelector): what ExoPlayerFactory takes.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
