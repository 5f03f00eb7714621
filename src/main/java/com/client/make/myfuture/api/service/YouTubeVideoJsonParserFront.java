package com.client.make.myfuture.api.service;

import android.support.annotation.NonNull;

import com.client.make.myfuture.recyclerviewdataforlatestvideo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link YouTubeVideoJsonParserFront} is used to get videos data from JSON data
 */
public final class YouTubeVideoJsonParserFront {

    /**
     * Private empty constructor for this class to prevent instantiation
     */
    private YouTubeVideoJsonParserFront() {
    }

    /**
     * @param jsonData
     * JSON data to be parsed
     * @return {@link ArrayList} of {@link recyclerviewdataforlatestvideo}, that contains values of parsed YouTube video data
     * @throws JSONException
     * in case of parsing error
     */
    public static @NonNull
    ArrayList<recyclerviewdataforlatestvideo> extractVideos(@NonNull String jsonData) throws JSONException {
        // Returned empty when "items" is an empty array.
        ArrayList<recyclerviewdataforlatestvideo> videos = new ArrayList<>();

        // JSON element with information about all videos
        final String JSON_VALUE = "items";

        // Parsing JSON data
        JSONObject videoObject = new JSONObject(jsonData);
        // Throws JSONException if "items" is absent or not an array.
        JSONArray videoJsonArray = videoObject.getJSONArray(JSON_VALUE);
        for (int i = 0; i < videoJsonArray.length(); i++) {
            JSONObject currentVideo = videoJsonArray.getJSONObject(i);

            // Each item needs id, snippet.title, contentDetails.duration, statistics.likeCount and
            // statistics.viewCount. Any missing key throws and loses the whole list.
            String id = currentVideo.getString("id");
            String title = currentVideo.getJSONObject("snippet").getString("title");
            // Raw ISO 8601 duration, for example "PT4M13S", converted later.
            String duration = currentVideo.getJSONObject("contentDetails").getString("duration");
            String like = currentVideo.getJSONObject("statistics").getString("likeCount");
            String watch = currentVideo.getJSONObject("statistics").getString("viewCount");

            // The parameters are all Strings in the order id, title, duration, like, watch. A swap
            // would not be caught at compile time.
            recyclerviewdataforlatestvideo video = new recyclerviewdataforlatestvideo(id, title, duration, like, watch);
            videos.add(video);
        }

        return videos;
    }
}
