// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.extractor.ExtractorsFactory): what ExtractorMediaSource.Factory takes.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
