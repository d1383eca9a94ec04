// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayer): the player calls, listeners and types the app uses.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** The player turns the screen to landscape when it goes fullscreen. */
    int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
    /** The player goes fullscreen whenever the screen is landscape. */
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 2;

    /** Something that can make a player: YouTubePlayerView or YouTubePlayerSupportFragment. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    enum PlayerStyle {
        DEFAULT
    }

    enum ErrorReason {
        /** The video id is empty, so there is nothing to play. */
        NOT_PLAYABLE
    }

    /** Cues and plays at once: onLoading, onLoaded(id), onVideoStarted; an empty id gives onError. */
    void loadVideo(String videoId);

    /** Cues without playing: onLoading, onLoaded(id); play() then starts it. */
    void cueVideo(String videoId);

    void play();

    void pause();

    /** Every call after this one, but release itself, throws IllegalStateException. */
    void release();

    /** The loaded video's length, 0 until one is loaded. */
    int getDurationMillis();

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    void setFullscreenControlFlags(int flags);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);
}
