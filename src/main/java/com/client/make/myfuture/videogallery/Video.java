package com.client.make.myfuture.videogallery;

/**
 * Model class for YouTube video.
 */
public final class Video {

    private final String id;
    private final String title;
    private final String like;
    private final String watch;

    private final String duration;


    /**
     * Duration comes third, unlike the field order. A null duration throws NullPointerException in
     * parse.
     */
    public Video(String id,String title,String duration,String like,String watch) {

        this.id = id;
        this.title = title;
        this.like = like;
        this.watch = watch;
        // Stored already converted, so getDuration never returns the raw form.
        this.duration = parse(duration);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
    public String getLike() {
        return like;
    }
    public String getWatch() {
        return watch;
    }



    public String getDuration() {
        return duration;
    }

    private String parse(String duration) {
        // Literal text replacement of every occurrence. "PT4M13S" becomes "4:13", and seconds are
        // not padded: "PT4M5S" becomes "4:5".
        return duration.replace("PT", "").replace("M", ":").replace("S", "");
    }

    @Override
    public String toString() {
        return "Video{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
