package com.client.make.myfuture.videogallery;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides a method for parsing a JSON object and converting it to list of videos.
 */
public final class YouTubeVideoJsonParsermain {

    private YouTubeVideoJsonParsermain() {
    }

    /**
     * Expects a root object with an "items" array. Each element must carry id, snippet.title,
     * contentDetails.duration, statistics.likeCount and statistics.viewCount. A single missing key
     * throws JSONException, and no videos are returned.
     */
    @NonNull
    public static List<Video> extractVideos(@NonNull String jsonData) throws JSONException {
        List<Video> videos = new ArrayList<>();
        JSONObject rootJsonObject = new JSONObject(jsonData);

        // Extract array of video item objects
        JSONArray videoJsonArray = rootJsonObject.getJSONArray("items");
        // The output keeps the order of "items".
        for (int i = 0; i < videoJsonArray.length(); i++) {
            // Get current object
            JSONObject currentVideo = videoJsonArray.getJSONObject(i);

            // Extract data required for Video constructor
            String id = currentVideo.getString("id");
            String title = currentVideo.getJSONObject("snippet")
                    .getString("title");
            String duration = currentVideo.getJSONObject("contentDetails")
                    .getString("duration");
            String like = currentVideo.getJSONObject("statistics")
                    .getString("likeCount");
            String watch = currentVideo.getJSONObject("statistics")
                    .getString("viewCount");

            Video video = new Video(id, title, duration, like, watch);
            videos.add(video);
        }

        return videos;
    }
}
