/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult; the stand-in views
 * never fail to initialise.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
