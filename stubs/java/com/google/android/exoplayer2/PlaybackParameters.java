// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.PlaybackParameters): a type in Player.EventListener's signatures.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
