// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.trackselection.TrackSelectionArray): a type in Player.EventListener's signatures.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
