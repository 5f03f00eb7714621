/*
 * Plain holder of five public strings that the constructor sets: id, title, duration, like and
 * watch. Nothing here parses or checks them.
 */
package com.client.make.myfuture;

/**
 * One YouTube video as the API gives it. duration is the raw ISO 8601 text, for example "PT4M13S".
 */
public class recyclerviewdataforyoutubeurl {
    public String id;
    public String title;
    public String duration;
    public String like;
    public String watch;

    public recyclerviewdataforyoutubeurl(String id, String title, String duration, String like, String watch) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.like = like;
        this.watch = watch;
    }
}
