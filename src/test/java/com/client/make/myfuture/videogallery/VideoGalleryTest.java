package com.client.make.myfuture.videogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.client.make.myfuture.Emaillogin;
import com.client.make.myfuture.R;
import com.client.make.myfuture.TestSupport;
import com.client.make.myfuture.ViewVideo;
import com.client.make.myfuture.api.service.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoGalleryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.sampleDatabase();
        TestSupport.youTubeServer();
    }

    /** Opens the gallery as its caller does and waits until the fragment's fetch has ended. */
    private static VideoGalleryActivity open(Intent intent) throws Exception {
        final VideoGalleryActivity activity = Robolectric.buildActivity(VideoGalleryActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.fragment != null && activity.fragment.getView() != null
                && activity.fragment.getView().findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
        return activity;
    }

    private static Intent yoga(int code, int codetologin, String subtitle) {
        return new Intent().putExtra("title", "Yoga").putExtra("code", code)
                .putExtra("codetologin", codetologin).putExtra("subtitle", subtitle);
    }

    private static List<String> titles(VideoGalleryActivity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : TestSupport.rows((RecyclerView) activity.findViewById(R.id.rv_videos))) {
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void everyEntryBecomesACardWithItsDetails() throws Exception {
        VideoGalleryActivity activity = open(yoga(1, 0, null));

        assertEquals(Arrays.asList("mornYoga001", "breathBas02", "evenStret03", "sunSalute04", "deskYoga005", "meditGuid06"), activity.VIDEO_IDS);
        View card = TestSupport.rows((RecyclerView) activity.findViewById(R.id.rv_videos)).get(0);
        assertEquals(Arrays.asList("Morning yoga for beginners", "4:13", "120"), TestSupport.texts(card));
        assertEquals("mornYoga001", card.findViewById(R.id.thumbnail).getContentDescription());
        assertEquals(6, titles(activity).size());
    }

    @Test
    public void subtitleAndLoginLimitChooseTheEntries() throws Exception {
        assertEquals(Arrays.asList("Morning yoga for beginners", "Breathing basics", "Desk yoga"),
                titles(open(yoga(0, 0, "Beginner"))));
        assertEquals(Arrays.asList("Morning yoga for beginners", "Breathing basics"),
                titles(open(yoga(0, 1, "Beginner"))));

        VideoGalleryActivity firstFour = open(yoga(1, 1, null));
        assertEquals(Arrays.asList("mornYoga001", "breathBas02", "evenStret03", "sunSalute04"), firstFour.VIDEO_IDS);
        assertEquals(View.VISIBLE, firstFour.msg.getVisibility());
        firstFour.msg.performClick();
        assertEquals(Emaillogin.class.getName(), shadowOf(firstFour).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingTitleSaysNoVideo() throws Exception {
        VideoGalleryActivity activity = Robolectric.buildActivity(VideoGalleryActivity.class,
                new Intent().putExtra("title", "Pilates").putExtra("code", 1)).setup().get();
        TestSupport.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);

        assertEquals("No Video available ...", activity.msg.getText().toString());
        assertEquals("No Video available", ShadowToast.getTextOfLatestToast());
        assertNull(activity.fragment);

        VideoGalleryActivity.start(activity);
        VideoGalleryActivity noExtras = Robolectric.buildActivity(VideoGalleryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> noExtras.progressBar.getVisibility() == View.GONE);
        assertEquals("No Video available ...", noExtras.msg.getText().toString());
    }

    @Test
    public void failedFetchLeavesTheListEmptyAndOffersRetry() throws Exception {
        System.setProperty(NetworkUtils.API_URL_PROPERTY, "http://127.0.0.1:1/youtube/v3/videos");
        VideoGalleryActivity activity = open(yoga(1, 0, null));

        assertTrue(titles(activity).isEmpty());
        assertTrue(TestSupport.texts(activity.getWindow().getDecorView()).contains("Check your internet connection!"));
    }

    @Test
    public void viewMadeAgainShowsEachVideoOnce() throws Exception {
        VideoGalleryActivity activity = open(yoga(1, 0, null));
        VideoGalleryFragment fragment = (VideoGalleryFragment) activity.fragment;
        activity.manager.beginTransaction().detach(fragment).commitNow();
        activity.manager.beginTransaction().attach(fragment).commitNow();
        TestSupport.idleUntil(() -> fragment.getView().findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);

        assertEquals(6, titles(activity).size());
        fragment.searchView.setQuery("yoga", false);
        assertEquals(Arrays.asList("Morning yoga for beginners", "Desk yoga"), titles(activity));
    }

    @Test
    public void hourLongVideoShowsHoursMinutesAndSeconds() {
        assertEquals("1:02:03", new Video("longYoga07", "Long practice", "PT1H2M3S", "1", "1").getDuration());
    }

    @Test
    public void searchFiltersCardsByTitleOrId() throws Exception {
        VideoGalleryActivity activity = open(yoga(1, 0, null));
        VideoGalleryFragment fragment = (VideoGalleryFragment) activity.fragment;

        fragment.searchView.setQuery("YOGA", false);
        assertEquals(Arrays.asList("Morning yoga for beginners", "Desk yoga"), titles(activity));
        fragment.searchView.setQuery("sunsalute04", false);
        assertEquals(Arrays.asList("Sun salutation"), titles(activity));
        fragment.searchView.setQuery("pilates", false);
        assertTrue(titles(activity).isEmpty());
    }

    @Test
    public void tappingACardPlaysThatVideo() throws Exception {
        VideoGalleryActivity activity = open(yoga(1, 0, null));
        TestSupport.rows((RecyclerView) activity.findViewById(R.id.rv_videos)).get(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewVideo.class.getName(), intent.getComponent().getClassName());
        ViewVideo video = Robolectric.buildActivity(ViewVideo.class, intent).setup().get();
        assertEquals("breathBas02", video.findViewById(R.id.player).getContentDescription());
        assertEquals(Arrays.asList("Breathing basics", "12:05", "85", "2100"), TestSupport.texts(video.findViewById(R.id.title).getRootView()));
    }
}
