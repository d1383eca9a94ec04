package com.media.telugunewstv.telugunewstv;

/**
 * Implemented by screens that can be told to stop the player notification.
 */
public interface NotificationListener {
    void stopNotification();
}
