/*
 * Turns a list of video ids into Video objects off the main thread: NetworkUtils builds the
 * request URL and fetches the response text, and YouTubeVideoJsonParsermain parses it. Only the
 * first list passed to execute is used. The result is null when no list was passed, when no URL
 * was built, or when any step threw; each exception is logged, and the fragment treats null as a
 * failed fetch.
 */
package com.client.make.myfuture.videogallery;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.client.make.myfuture.api.service.NetworkUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Represents an asynchronous task responsible for building URL for a list of video ids,
 * fetching and parsing JSON data from it and returning the list of videos.
 */
public class YouTubeTaskmain extends AsyncTask<ArrayList<String>, Void, List<Video>> {
    private static final String LOG_TAG = YouTubeTaskmain.class.getSimpleName();

    @Nullable
    @Override
    protected List<Video> doInBackground(@NonNull ArrayList<String>... videoIdsArray) {
        if (videoIdsArray.length == 0) {
            return null;
        }

        // videos is set only after parsing succeeds, so a failure at any earlier step returns null
        // rather than a partial list.
        List<Video> videos = null;

        ArrayList<String> videoIds = videoIdsArray[0];

        try {
            URL url = NetworkUtils.buildUrlForVideosList(videoIds);
            if (url != null) {
                Log.d(LOG_TAG, "Built URL: " + url);
                String jsonData = NetworkUtils.getResponseFromHttpUrl(url);
                Log.d(LOG_TAG, "Fetched JSON data: " + jsonData);
                videos = YouTubeVideoJsonParsermain.extractVideos(jsonData);
                Log.d(LOG_TAG, "Videos list after parsing: " + videos);
            }
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error on creating URL: ", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error on fetching data: ", e);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error on parsing JSON data: ", e);
        }

        return videos;
    }
}
