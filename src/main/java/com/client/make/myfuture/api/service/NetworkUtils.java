/*
 * Static helpers for the YouTube Data API. buildUrlForVideosList turns a list of video ids into
 * one videos request URL, and getResponseFromHttpUrl fetches a URL and returns the body as a
 * string. The base address comes from the youtube.api.url system property when it is set,
 * otherwise from the public endpoint, so tests can send the requests to a local server.
 */
package com.client.make.myfuture.api.service;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/**
 * Builds the YouTube Data API's videos list URL and fetches its response.
 */
public final class NetworkUtils {

    /**
     * The system property that names the videos list address, so that runs and tests can point it
     * at a server on this machine.
     */
    public static final String API_URL_PROPERTY = "youtube.api.url";
    private static final String VIDEOS_LIST_URL = "https://www.googleapis.com/youtube/v3/videos";
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    private NetworkUtils() {
    }

    /**
     * @return the URL of the videos list for the given ids, comma-joined, with their snippet,
     * content details and statistics, or null when that URL is malformed
     */
    public static @Nullable URL buildUrlForVideosList(@NonNull List<String> videoIds) {
        // The property is read on every call, so setting it later still takes effect. For ids a
        // and b the id parameter holds "a,b"; an empty list gives an empty id value.
        Uri uri = Uri.parse(System.getProperty(API_URL_PROPERTY, VIDEOS_LIST_URL)).buildUpon()
                .appendQueryParameter("part", "snippet,contentDetails,statistics")
                .appendQueryParameter("id", TextUtils.join(",", videoIds))
                .appendQueryParameter("key", API_KEY)
                .build();
        try {
            return new URL(uri.toString());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * @return the whole body of the response
     */
    public static String getResponseFromHttpUrl(@NonNull URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = urlConnection.getInputStream();
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // stream as one token. An empty body yields no token, hence the empty string.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            // The disconnect sits in finally, so the connection is released even when reading
            // throws.
            urlConnection.disconnect();
        }
    }
}
