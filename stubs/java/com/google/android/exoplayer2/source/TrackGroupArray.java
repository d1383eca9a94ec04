// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.source.TrackGroupArray): a type in Player.EventListener's signatures.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
