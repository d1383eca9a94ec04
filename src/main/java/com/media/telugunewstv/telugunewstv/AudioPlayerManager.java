/*
 * Wraps one shared ExoPlayer and its PlayerView for streaming audio. getSharedInstance builds the
 * player once. playStream chooses an HLS or extractor source from the URL, prepares it and starts
 * playing. pausePlayer, resumePlayer and stopPlayer act on that same player. A listener on the
 * player shows and hides FMCircleActivity's static progress bar, station, play and pause views as
 * playback buffers, becomes ready or fails. After a failure it prepares the current source again
 * once.
 */
package com.media.telugunewstv.telugunewstv;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class AudioPlayerManager {
    private static final String TAG = "ExoPlayerManager";
    /**
     * Static, so the track selector and the data source factory share one bandwidth estimate.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private SimpleExoPlayer mPlayer;

    private PlayerView mPlayerView;

    private DefaultDataSourceFactory dataSourceFactory;

    private Uri mp4VideoUri;
    private String uriString = "";
    /**
     * Holds the last source built. The error handler prepares it again, so a retry uses the same
     * URL as the last playStream call.
     */
    private MediaSource videoSource;
    // Set once a failed source has been prepared again, so the next error stops instead of looping.
    private boolean retried;

    private DefaultDataSourceFactory getDataSourceFactory() {
        return dataSourceFactory;
    }

    private void setDataSourceFactory(DefaultDataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    private Uri getMp4VideoUri() {
        return mp4VideoUri;
    }

    private void setMp4VideoUri(Uri mp4VideoUri) {
        this.mp4VideoUri = mp4VideoUri;
    }

    private String getUriString() {
        return uriString;
    }

    private void setUriString(String uriString) {
        this.uriString = uriString;
    }

    private MediaSource getVideoSource() {
        return videoSource;
    }

    private void setVideoSource(MediaSource videoSource) {
        this.videoSource = videoSource;
    }

    /**
     * Created lazily by getSharedInstance and never cleared here, so the player lives for the
     * whole process.
     */
    private static AudioPlayerManager mInstance = null;

    private AudioPlayerManager(final Context context) {
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

        mPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(adaptiveTrackSelectionFactory));
        // The view is built in code rather than inflated. Callers take it from getPlayerView and
        // add it to their own layout.
        mPlayerView = new PlayerView(context);
        mPlayerView.setUseController(true);
        mPlayerView.requestFocus();
        mPlayerView.setPlayer(mPlayer);

        // uriString is still empty at this point, so the source points at an empty URI and is not
        // prepared until playStream replaces it.
        setMp4VideoUri(Uri.parse(getUriString()));
        // The user agent is built by ExoPlayer's Util from the given name plus the app's version.
        // It is sent with every request this factory makes.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "androidwave"), BANDWIDTH_METER);

        setDataSourceFactory(dataSourceFactory);

        MediaSource videoSource = new ExtractorMediaSource.Factory(
                getDataSourceFactory()).
                createMediaSource(getMp4VideoUri());

        setVideoSource(videoSource);
        // Preparing is skipped while no URL has been set, so a new instance stays idle until
        // playStream runs.
        if (!getUriString().isEmpty()) {
            mPlayer.prepare(getVideoSource());
        }

        mPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.i(TAG, "onTimelineChanged: ");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.i(TAG, "onTracksChanged: ");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.i(TAG, "onLoadingChanged: ");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // BUFFERING shows the progress bar and hides the station view, and READY hides the
                // progress bar again. ENDED and IDLE change nothing. Each view is null-checked
                // because these are static fields of another activity and can be unset.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        if (FMCircleActivity.progressBar != null) {
                            FMCircleActivity.progressBar.setVisibility(View.VISIBLE);
                        }
                        if(FMCircleActivity.station != null) {
                            FMCircleActivity.station.setVisibility(View.GONE);
                        }

                        break;
                    case Player.STATE_ENDED:
                        break;
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_READY:
                        // Reaching READY clears the flag, so a stream that recovered gets one more
                        // retry after a later error.
                        retried = false;
                        if (FMCircleActivity.progressBar != null) {
                            FMCircleActivity.progressBar.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.i(TAG, "onRepeatModeChanged: ");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.i(TAG, "onShuffleModeEnabledChanged: ");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Every error puts the UI in a stopped state: progress and pause are hidden,
                // station and play are shown. This happens before any retry, so a successful retry
                // leaves the play button visible.
                Log.i(TAG, "onPlayerError: ");
                if (FMCircleActivity.progressBar != null) {
                    FMCircleActivity.progressBar.setVisibility(View.GONE);
                }
                if (FMCircleActivity.station != null) {
                    FMCircleActivity.station.setVisibility(View.VISIBLE);
                }
                if (FMCircleActivity.pause != null) {
                    FMCircleActivity.pause.setVisibility(View.GONE);
                }

                if (FMCircleActivity.play != null) {
                    FMCircleActivity.play.setVisibility(View.VISIBLE);
                }
                // On an error the current source is prepared again and played once; if that fails
                // too, playback stops with the play button shown.
                if (mPlayer != null && !retried) {
                    retried = true;
                    mPlayer.prepare(getVideoSource());
                    mPlayer.setPlayWhenReady(true);

                }

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.i(TAG, "onPositionDiscontinuity: ");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.i(TAG, "onPlaybackParametersChanged: ");
            }

            @Override
            public void onSeekProcessed() {
                Log.i(TAG, "onSeekProcessed: ");
            }
        });
    }

    /**
     * The context from the first call builds the player and view. Later calls return the same
     * instance and ignore their argument.
     */
    public static AudioPlayerManager getSharedInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AudioPlayerManager(context);
        }
        return mInstance;
    }

    PlayerView getPlayerView() {
        return mPlayerView;
    }

    void playStream(String streamURL) {
        // Cleared so that a new stream always gets its own retry, even if the previous one used up
        // its retry.
        retried = false;
        setUriString(streamURL);
        setMp4VideoUri(Uri.parse(getUriString()));

        // The match ignores case and looks anywhere in the string. A URL ending in .m3u8, or one
        // with m3u8 only in its query, goes to HLS; anything else, such as an .mp3 or .aac stream,
        // goes to the extractor source.
        if (getUriString().toUpperCase().contains("M3U8")) {
            HlsMediaSource mediaSource = new HlsMediaSource.Factory(getDataSourceFactory())
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(getMp4VideoUri());
            setVideoSource(mediaSource);
        } else {
            setMp4VideoUri(Uri.parse(streamURL));

            // DefaultExtractorsFactory detects the container format by reading the stream, so the
            // URL needs no file extension.
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            MediaSource mediaSource = new ExtractorMediaSource.Factory
                    (getDataSourceFactory()).
                    setExtractorsFactory(extractorsFactory).
                    createMediaSource(getMp4VideoUri());
            setVideoSource(mediaSource);

        }
        if (mPlayer != null) {
            // Preparing with a new source replaces the one being played. Setting playWhenReady
            // starts playback as soon as it is buffered.
            mPlayer.prepare(getVideoSource());
            mPlayer.setPlayWhenReady(true);

        }
    }

    void pausePlayer() {
        if (mPlayer != null) {
            // Only playWhenReady changes, so the source stays loaded and resumePlayer continues
            // from the same point.
            mPlayer.setPlayWhenReady(false);
            mPlayer.getPlaybackState();
        }
    }

    public void resumePlayer() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(true);
            mPlayer.getPlaybackState();
        }
    }

    void stopPlayer() {
        if (mPlayer != null) {
            // After stop the player is idle, and resumePlayer alone does not play again until
            // playStream prepares a source.
            mPlayer.stop();
        }
    }

    /**
     * Returns true when the player exists.
     */
    public boolean hasPlayer() {
        // mPlayer is assigned in the constructor and never reset here, so this is true for any
        // instance built.
        if (mPlayer != null) {
            return true;
        }
        return false;
    }
}
