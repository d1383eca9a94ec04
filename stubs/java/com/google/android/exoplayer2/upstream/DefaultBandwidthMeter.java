// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.upstream.DefaultBandwidthMeter).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
