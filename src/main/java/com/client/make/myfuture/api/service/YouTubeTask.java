package com.client.make.myfuture.api.service;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.client.make.myfuture.recyclerviewdataforyoutubeurl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * An {@link AsyncTask} subclass responsible for fetching and parsing YouTube videos in background thread.
 */
public class YouTubeTask extends AsyncTask<ArrayList<String>, Void, ArrayList<recyclerviewdataforyoutubeurl>> {

    /**
     * TAG for logs.
     */
    private static final String LOG_TAG = YouTubeTask.class.getSimpleName();

    /**
     * @param videoIdsArray
     * {@link ArrayList} of {@link String}, that contains values for videos Id's List URL
     *                      example of this list: "B1mQpl2DjLw,T0DGhyvXCzg"
     * @return {@link ArrayList} of {@link recyclerviewdataforyoutubeurl}, that contains values of parsed YouTube videos
     */
    @Override
    protected @Nullable ArrayList<recyclerviewdataforyoutubeurl> doInBackground(@NonNull ArrayList<String> ...videoIdsArray) {
        // If there are no input arguments, then there are nothing to fetch, so return null in that case
        if (videoIdsArray.length == 0) {
            // With no arguments nothing is fetched, and the task's result is null, the same value
            // as any failure below.
            return null;
        }

        // Get first argument of input
        ArrayList<String> videoIds = videoIdsArray[0];

        // Only the first list is used; any further lists passed to execute are ignored.
        try {
            // Build and store URL for videos list. Check results for null to avoid NullPointerException
            URL videoListUrl = NetworkUtils.buildUrlForVideosList(videoIds);
            // A null URL skips the request, and the method falls through to return null.
            if (videoListUrl != null) {
                Log.d(LOG_TAG, "Built URL: " + videoListUrl);
                // Fetch JSON data results of the request in server
                String videoJson = NetworkUtils.getResponseFromHttpUrl(videoListUrl);
                Log.d(LOG_TAG, "Fetched JSON data: " + videoJson);

                // Parse JSON data from server and store it in list
                ArrayList<recyclerviewdataforyoutubeurl> videos = YouTubeVideoJsonParser.extractVideos(videoJson);
                Log.d(LOG_TAG, "Videos list after parsing: " + videos);

                return videos;
            }
        } catch (MalformedURLException e) {
            // MalformedURLException extends IOException, so this catch must stay above the
            // IOException one or it becomes unreachable.
            Log.e(LOG_TAG, "Error on creating URL: ", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error on fetching data: ", e);
        } catch (JSONException e) {
            // A single malformed item fails the parse, so the whole list is dropped rather than
            // returned partly.
            Log.e(LOG_TAG, "Error on parsing JSON data: ", e);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error on fetching videos: ", e);
        }

        // Reached on no URL or any caught exception, which is logged above. Null means no result.
        return null;
    }
}
