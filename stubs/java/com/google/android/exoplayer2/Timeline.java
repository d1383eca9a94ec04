// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.Timeline): a type in Player.EventListener's signatures.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
