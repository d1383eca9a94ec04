// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.upstream.DataSource) and its Factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
