package com.media.telugunewstv.telugunewstv;

/**
 * Callback for progress updates, given as a count of seconds.
 */
public interface ExoplayerListener {
    void Progress(int second);
}
