/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (the player is a renderer, not
 * rebuilt): a plain dark placeholder whose player keeps the video it was given as the view's
 * content description.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF212121);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                setContentDescription(videoId);
            }
        }, false);
    }
}
