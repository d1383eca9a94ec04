// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.source.MediaSource): a source the player prepares.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    /** Not in the real API: the address this source was made for. */
    Uri getUri();
}
