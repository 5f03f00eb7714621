/*
 * Callback for thumbnail initialisation: once a YouTubeThumbnailView is ready, it loads the video
 * whose id was stored as that view's tag. The tag must therefore hold a String id before
 * initialisation starts.
 */
package com.client.make.myfuture;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

/**
 * Loads into a thumbnail view the video whose id is that view's tag.
 */
public class ThumbnailListener implements YouTubeThumbnailView.OnInitializedListener {

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
        loader.setVideo((String) view.getTag());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
    }
}
