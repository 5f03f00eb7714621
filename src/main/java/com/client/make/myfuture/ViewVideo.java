/*
 * Video screen. It reads a video id and four display strings from the starting intent, shows the
 * strings, and starts initialising the YouTube player with this activity as the listener. When the
 * player is ready it loads the stored id, unless the player was restored; if initialisation fails
 * it shows a toast.
 */
package com.client.make.myfuture;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays one video, with the title, duration, likes and views that VideoAdapter sends.
 */
public class ViewVideo extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayerView playerView;
    TextView tv_title, tv_duration, tv_like, tv_watch;
    String videoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_video);
        // The id goes into a field because it is needed only later, in onInitializationSuccess.
        videoid = getIntent().getStringExtra("videoid");
        tv_title = (TextView) findViewById(R.id.title);
        tv_duration = (TextView) findViewById(R.id.duration);
        tv_like = (TextView) findViewById(R.id.like);
        tv_watch = (TextView) findViewById(R.id.watch);
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_duration.setText(getIntent().getStringExtra("duration"));
        tv_like.setText(getIntent().getStringExtra("like"));
        tv_watch.setText(getIntent().getStringExtra("watch"));
        playerView = (YouTubePlayerView) findViewById(R.id.player);
        // Initialisation is asynchronous; one of the two callbacks below runs afterwards.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video and position, so loading the video again would
        // restart it.
        if (!wasRestored) {
            player.loadVideo(videoid);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Video can't be played", Toast.LENGTH_SHORT).show();
    }
}
