// Stand-in for the ExoPlayer 2.9 API (com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection) and its Factory.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        private final DefaultBandwidthMeter bandwidthMeter;

        /**
         * Only stores the meter, where ExoPlayer's factory uses it for adaptive selections.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }

    private AdaptiveTrackSelection() {
    }
}
