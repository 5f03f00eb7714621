/*
 * Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader: it fetches no picture, but
 * shows a plain grey placeholder and keeps the video id as the view's content description.
 */
package com.google.android.youtube.player;

import android.graphics.drawable.ColorDrawable;

public class YouTubeThumbnailLoader {
    private final YouTubeThumbnailView view;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setVideo(String videoId) {
        view.setImageDrawable(new ColorDrawable(0xFF9E9E9E));
        view.setContentDescription(videoId);
    }
}
