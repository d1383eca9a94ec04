package com.media.telugunewstv.telugunewstv;

/**
 * Callback that shows the progress spinner for 1 and hides it for any other value.
 */
public interface ExoplayerListener {
    void Progress(int isShow);
}
