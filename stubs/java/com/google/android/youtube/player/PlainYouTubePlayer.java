// Stand-in for the YouTube Android Player API's player (behind com.google.android.youtube.player.YouTubePlayer): plays nothing, reports a plain load and start.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Every callback is posted to the main looper, in the order the real player reports them. */
final class PlainYouTubePlayer implements YouTubePlayer {

    /** The length every loaded video reports. */
    static final int DURATION_MILLIS = 180000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    /**
     * Style, fullscreen button, flags and fullscreen listener are only stored: no view changes and
     * onFullscreen is never called, unlike the real player.
     */
    private OnFullscreenListener fullscreenListener;
    private PlayerStyle style = PlayerStyle.DEFAULT;
    private boolean showFullscreenButton = true;
    private int fullscreenControlFlags;
    private String videoId;
    private int durationMillis;
    private boolean cued;
    private boolean started;
    private boolean playing;
    private boolean released;
    // Bumped by every load, cue and release, so callbacks of an earlier video are dropped.
    private int video;

    /**
     * Releases a provider's earlier player and hands out a new one; success is posted to the main
     * looper.
     */
    static PlainYouTubePlayer initialize(PlainYouTubePlayer previous, final Provider provider,
                                         final OnInitializedListener listener) {
        if (previous != null) {
            previous.release();
        }
        // Initialization always succeeds with wasRestored false, while the real API can report
        // onInitializationFailure, for example when the YouTube app is missing.
        final PlainYouTubePlayer created = new PlainYouTubePlayer();
        created.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!created.released) {
                    listener.onInitializationSuccess(provider, created, false);
                }
            }
        });
        return created;
    }

    @Override
    public void loadVideo(String videoId) {
        open(videoId, true);
    }

    @Override
    public void cueVideo(String videoId) {
        open(videoId, false);
    }

    private void open(final String videoId, final boolean play) {
        checkNotReleased();
        final int current = ++video;
        this.videoId = videoId;
        durationMillis = 0;
        cued = false;
        started = false;
        playing = false;
        if (TextUtils.isEmpty(videoId)) {
            post(current, new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onError(ErrorReason.NOT_PLAYABLE);
                    }
                }
            });
            return;
        }
        // Loading, loaded and start are reported on the next main-looper turns with no network or
        // playback, where the real player reports them as the video actually loads.
        post(current, new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onLoading();
                }
            }
        });
        post(current, new Runnable() {
            @Override
            public void run() {
                // Every loaded video reports the fixed DURATION_MILLIS, where the real player
                // reports the video's own length.
                durationMillis = DURATION_MILLIS;
                cued = true;
                if (stateListener != null) {
                    stateListener.onLoaded(videoId);
                }
            }
        });
        if (play) {
            start(current);
        }
    }

    private void start(int current) {
        post(current, new Runnable() {
            @Override
            public void run() {
                started = true;
                playing = true;
                if (stateListener != null) {
                    stateListener.onVideoStarted();
                }
                if (playbackListener != null) {
                    playbackListener.onPlaying();
                }
            }
        });
    }

    @Override
    public void play() {
        checkNotReleased();
        if (cued && !started) {
            start(video);
        } else if (started && !playing) {
            playing = true;
            post(video, new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.onPlaying();
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        checkNotReleased();
        if (playing) {
            playing = false;
            post(video, new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.onPaused();
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        released = true;
        video++;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getDurationMillis() {
        checkNotReleased();
        return durationMillis;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        checkNotReleased();
        this.style = style;
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
        checkNotReleased();
        showFullscreenButton = show;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        checkNotReleased();
        fullscreenControlFlags = flags;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        checkNotReleased();
        fullscreenListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        checkNotReleased();
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        checkNotReleased();
        playbackListener = listener;
    }

    private void post(final int forVideo, final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && forVideo == video) {
                    callback.run();
                }
            }
        });
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }
}
