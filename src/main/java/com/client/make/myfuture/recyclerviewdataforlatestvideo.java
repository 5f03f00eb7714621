/*
 * Latest-video record that adds nothing to its parent; it only passes the five values up to
 * recyclerviewdataforyoutubeurl.
 */
package com.client.make.myfuture;

/**
 * One latest video as the API gives it, with the same fields as recyclerviewdataforyoutubeurl.
 */
public class recyclerviewdataforlatestvideo extends recyclerviewdataforyoutubeurl {

    public recyclerviewdataforlatestvideo(String id, String title, String duration, String like, String watch) {
        super(id, title, duration, like, watch);
    }
}
