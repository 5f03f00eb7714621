/*
 * Holds one video's id, title, like and view counts as given, and converts the duration once, at
 * construction, into a clock-style string.
 */
package com.client.make.myfuture.videogallery;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Model class for YouTube video.
 */
public final class Video {
    /**
     * All three groups are optional, so a bare "PT" also matches and parse turns it into "0:00".
     */
    private static final Pattern DURATION = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    private final String id;
    private final String title;
    private final String like;
    private final String watch;

    private final String duration;


    public Video(String id,String title,String duration,String like,String watch) {

        this.id = id;
        this.title = title;
        this.like = like;
        this.watch = watch;
        // Only the converted duration is stored, so getDuration and toString never see the raw
        // value.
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
        // "PT4M13S" becomes "4:13", "PT4M5S" "4:05", "PT10M" "10:00", "PT45S" "0:45" and
        // "PT1H2M3S" "1:02:03". Another form, such as a live video's "P0D", is shown as it is.
        Matcher parts = DURATION.matcher(duration);
        if (!parts.matches()) {
            return duration;
        }
        // A digit run too long for an int makes parseInt throw, and that exception leaves the
        // constructor.
        int hours = parts.group(1) == null ? 0 : Integer.parseInt(parts.group(1));
        int minutes = parts.group(2) == null ? 0 : Integer.parseInt(parts.group(2));
        int seconds = parts.group(3) == null ? 0 : Integer.parseInt(parts.group(3));
        // Minutes are not carried into hours, so "PT90M" becomes "90:00", not "1:30:00".
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    @Override
    public String toString() {
        // The like and view counts are left out of this text.
        return "Video{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
