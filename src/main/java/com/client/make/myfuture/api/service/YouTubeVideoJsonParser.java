package com.client.make.myfuture.api.service;

import android.support.annotation.NonNull;

import com.client.make.myfuture.recyclerviewdataforyoutubeurl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link YouTubeVideoJsonParser} is used to get videos data from JSON data
 */
public final class YouTubeVideoJsonParser {

    /**
     * Private empty constructor for this class to prevent instantiation
     */
    private YouTubeVideoJsonParser() {
    }

    /**
     * @param jsonData
     * JSON data to be parsed
     * @return {@link ArrayList} of {@link recyclerviewdataforyoutubeurl}, that contains values of parsed YouTube video data
     * @throws JSONException
     * in case of parsing error
     */
    public static @NonNull
    ArrayList<recyclerviewdataforyoutubeurl> extractVideos(@NonNull String jsonData) throws JSONException {
        // Stays empty, and is returned empty, when "items" is an empty array.
        ArrayList<recyclerviewdataforyoutubeurl> videos = new ArrayList<>();

        // JSON element with information about all videos
        final String JSON_VALUE = "items";

        // Parsing JSON data
        JSONObject videoObject = new JSONObject(jsonData);
        // Throws JSONException when "items" is missing or is not an array.
        JSONArray videoJsonArray = videoObject.getJSONArray(JSON_VALUE);
        for (int i = 0; i < videoJsonArray.length(); i++) {
            JSONObject currentVideo = videoJsonArray.getJSONObject(i);

            // Every item must have all five fields. One missing key throws and discards the items
            // already parsed.
            String id = currentVideo.getString("id");
            String title = currentVideo.getJSONObject("snippet").getString("title");
            // Kept as the raw ISO 8601 text, for example "PT4M13S".
            String duration = currentVideo.getJSONObject("contentDetails").getString("duration");
            String like = currentVideo.getJSONObject("statistics").getString("likeCount");
            String watch = currentVideo.getJSONObject("statistics").getString("viewCount");

            // All five arguments are Strings, so a swapped order still compiles. The order is id,
            // title, duration, like, watch.
            recyclerviewdataforyoutubeurl video = new recyclerviewdataforyoutubeurl(id, title, duration, like, watch);
            videos.add(video);
        }

        return videos;
    }
}
