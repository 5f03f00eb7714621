package com.client.make.myfuture.api.service;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.client.make.myfuture.recyclerviewdataforlatestvideo;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * An {@link AsyncTask} subclass responsible for fetching and parsing YouTube videos in background thread.
 */
public class YouTubeTaskFront extends AsyncTask<ArrayList<String>, Void, ArrayList<recyclerviewdataforlatestvideo>> {

    /**
     * TAG for logs.
     */
    private static final String LOG_TAG = YouTubeTaskFront.class.getSimpleName();

    /**
     * @param videoIdsArray
     * {@link ArrayList} of {@link String}, that contains values for videos Id's List URL
     *                      example of this list: "B1mQpl2DjLw,T0DGhyvXCzg"
     * @return {@link ArrayList} of {@link recyclerviewdataforlatestvideo}, that contains values of parsed YouTube videos
     */
    @Override
    protected @Nullable ArrayList<recyclerviewdataforlatestvideo> doInBackground(@NonNull ArrayList<String> ...videoIdsArray) {
        // If there are no input arguments, then there are nothing to fetch, so return null in that case
        if (videoIdsArray.length == 0) {
            // With no arguments nothing is fetched, and null is returned, matching every failure
            // path.
            return null;
        }

        // Get first argument of input
        ArrayList<String> videoIds = videoIdsArray[0];

        // Only the first list is used. Only the three types below are caught; any other exception
        // leaves doInBackground uncaught.
        try {
            // Build and store URL for videos list. Check results for null to avoid NullPointerException
            URL videoListUrl = NetworkUtils.buildUrlForVideosList(videoIds);
            if (videoListUrl != null) {
                Log.d(LOG_TAG, "Built URL: " + videoListUrl);
                // Fetch JSON data results of the request in server
                String videoJson = NetworkUtils.getResponseFromHttpUrl(videoListUrl);
                Log.d(LOG_TAG, "Fetched JSON data: " + videoJson);

                // Parse JSON data from server and store it in list
                ArrayList<recyclerviewdataforlatestvideo> videos = YouTubeVideoJsonParserFront.extractVideos(videoJson);
                Log.d(LOG_TAG, "Videos list after parsing: " + videos);

                return videos;
            }
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so this catch has to come before
            // the IOException one.
            Log.e(LOG_TAG, "Error on creating URL: ", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error on fetching data: ", e);
        } catch (JSONException e) {
            // Any bad item fails the whole parse, so no partial list is returned.
            Log.e(LOG_TAG, "Error on parsing JSON data: ", e);
        }

        // Reached on a null URL or a caught exception. Callers cannot tell these cases apart.
        return null;
    }
}
