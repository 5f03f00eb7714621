package com.client.make.myfuture.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.client.make.myfuture.TestSupport;
import com.client.make.myfuture.recyclerviewdataforlatestvideo;
import com.client.make.myfuture.recyclerviewdataforyoutubeurl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTasksTest {
    private final ArrayList<String> ids = new ArrayList<>(Arrays.asList("deskYoga005", "unknown0000", "mornYoga001"));

    @Before
    public void setUp() throws Exception {
        TestSupport.youTubeServer();
    }

    @Test
    public void bothTasksReturnTheVideosAskedFor() throws Exception {
        ArrayList<recyclerviewdataforyoutubeurl> urls = new YouTubeTask().execute(ids).get(10, TimeUnit.SECONDS);
        assertEquals(2, urls.size());
        recyclerviewdataforyoutubeurl desk = urls.get(0);
        assertEquals(Arrays.asList("deskYoga005", "Desk yoga", "PT5M2S", "33", "800"),
                Arrays.asList(desk.id, desk.title, desk.duration, desk.like, desk.watch));
        assertEquals("mornYoga001", urls.get(1).id);

        ArrayList<recyclerviewdataforlatestvideo> latest = new YouTubeTaskFront().execute(ids).get(10, TimeUnit.SECONDS);
        assertEquals(2, latest.size());
        assertEquals("Morning yoga for beginners", latest.get(1).title);
        assertEquals("3400", latest.get(1).watch);
    }

    @Test
    public void failedFetchOrMalformedUrlGivesNull() throws Exception {
        System.setProperty(NetworkUtils.API_URL_PROPERTY, "http://127.0.0.1:1/youtube/v3/videos");
        assertNull(new YouTubeTask().execute(ids).get(10, TimeUnit.SECONDS));
        assertNull(new YouTubeTaskFront().execute(ids).get(10, TimeUnit.SECONDS));

        System.setProperty(NetworkUtils.API_URL_PROPERTY, "nosuchscheme://host/videos");
        assertNull(new YouTubeTask().execute(ids).get(10, TimeUnit.SECONDS));
        assertNull(new YouTubeTaskFront().execute(ids).get(10, TimeUnit.SECONDS));
    }
}
