// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubeInitializationResult): the stand-in's initialize never fails, so none is ever delivered.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
