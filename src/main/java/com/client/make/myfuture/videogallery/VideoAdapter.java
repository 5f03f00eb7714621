/*
 * Shows a list of Video objects in a RecyclerView, inflating each row from R.layout.current and
 * filling in its duration, title, like count and thumbnail. Tapping a row's card starts ViewVideo
 * with that video's fields as extras. Every callback reads the videos field: setVideos refills the
 * current list in place, and setFilter replaces it with a new list.
 */
package com.client.make.myfuture.videogallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.make.myfuture.R;
import com.client.make.myfuture.ThumbnailListener;
import com.client.make.myfuture.ViewVideo;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link VideoAdapter} is used to create {@link VideoAdapter.VideoHolder} objects to be placed in RecyclerView
 */

class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private final Context context;
    private List<Video> videos;
    private final Typeface face;

    public VideoAdapter(@NonNull Context context, @NonNull List<Video> videos) {
        this.context = context;
        // The caller's list is kept as it is, not copied, so setVideos clears and refills that
        // same list until setFilter swaps it out.
        this.videos = videos;
        face = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSansMono.ttf");
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.current, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // position is within 0 to getItemCount() - 1, which both come from the same videos list.
        Video video = videos.get(position);
        holder.bind(video);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * This does not notify the adapter, so the rows on screen change only after the caller calls a
     * notify method.
     */
    public void setVideos(List<Video> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
    }



    public class VideoHolder extends RecyclerView.ViewHolder {


        public ImageView youTubeView;
        private YouTubeThumbnailView thumbnailView;
        public TextView tv_duration;
        public TextView tv_title;
        public TextView tv_like;
        public CardView card;


        /**
         * The views are looked up once per holder here, not on every bind, because holders are
         * reused as rows scroll.
         */
        public VideoHolder(View itemView) {
            super(itemView);
            // tv_duration is R.id.date and shows the duration. tv_title is R.id.title and shows
            // the title.
            tv_duration = (TextView) itemView.findViewById(R.id.date);
            card = (CardView) itemView.findViewById(R.id.cardview);
            tv_title = (TextView) itemView.findViewById(R.id.title);
            tv_like = (TextView) itemView.findViewById(R.id.like);
            thumbnailView = (YouTubeThumbnailView) itemView.findViewById(R.id.thumbnail);


        }

        public void bind(@NonNull final Video video) {

            tv_duration.setText(video.getDuration());
            tv_title.setText(video.getTitle());
            tv_like.setText(video.getLike());
          thumbnailView.setTag(video.getId());
          // initialize runs on every bind, including when a recycled holder is bound to a
          // different video.
          thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new ThumbnailListener());
            // Each bind sets a new listener that replaces the old one, so a recycled card opens
            // the video it was last bound to; video is final so the anonymous class can capture
            // it.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in=new Intent(context, ViewVideo.class);
                    in.putExtra("videoid", video.getId());
                    in.putExtra("title", video.getTitle());
                    // The duration extra carries the formatted text, such as "4:13", not the raw
                    // "PT4M13S".
                    in.putExtra("duration", video.getDuration());
                    in.putExtra("like", video.getLike());
                    in.putExtra("watch", video.getWatch());
                    context.startActivity(in);
                }
            });

        }

    }

    /**
     * Swaps in a fresh copy, so later setVideos calls no longer touch the caller's original list.
     * An empty result is shown too, as an empty list.
     */
    public void setFilter(List<Video> filteredVideos) {
        videos = new ArrayList<>();
        videos.addAll(filteredVideos);
        // The whole list is redrawn, because changed positions are not tracked.
        notifyDataSetChanged();
    }
}
