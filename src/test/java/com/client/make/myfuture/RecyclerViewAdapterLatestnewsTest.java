/*
 * A single Robolectric test of the latest-news adapter on a bare activity. It binds two items,
 * checks the card texts and image visibility, opens a card's detail dialog and closes it. It then
 * inserts and removes items and checks that both the rows and the click targets follow the change.
 */
package com.client.make.myfuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdapterLatestnewsTest {

    @Test
    public void cardsShowItemsOpenTheirDetailsAndFollowInsertAndRemove() {
        // A small PNG, base64-encoded, gives the second item an image the adapter can decode. Its
        // card is expected to show the image, while the first card's image view is gone.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The items are wrapped in an ArrayList so the list can grow and shrink if it is changed
        // in place; Arrays.asList alone is fixed-size and throws on add or remove.
        List<Recyclerdatalatestnews> items = new ArrayList<>(Arrays.asList(
                new Recyclerdatalatestnews("Camp", "Health camp on Sunday", "12/01/2026", "", "10:00", 1),
                new Recyclerdatalatestnews("Award", "Top referrer of the month", "15/01/2026",
                        Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), "09:30", 0)));
        // A plain activity hosting a RecyclerView with a linear layout manager is enough; no app
        // screen is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        RecyclerView_AdapterLatestnews adapter = new RecyclerView_AdapterLatestnews(items, activity);
        list.setAdapter(adapter);

        List<View> cards = TestSupport.rows(list);
        // texts skips hidden and empty views, so a card yields only its title, description and
        // third text, in layout order.
        assertEquals(Arrays.asList("Camp", "Health camp on Sunday", "12/01/2026"), TestSupport.texts(cards.get(0)));
        assertEquals(View.GONE, cards.get(0).findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, cards.get(1).findViewById(R.id.img).getVisibility());
        assertNotNull(((ImageView) cards.get(1).findViewById(R.id.img)).getDrawable());

        cards.get(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Award", ((TextView) dialog.findViewById(R.id.newstitle)).getText().toString());
        assertEquals("Top referrer of the month", ((TextView) dialog.findViewById(R.id.newsdetail)).getText().toString());
        dialog.findViewById(R.id.btnnews).performClick();
        assertFalse(dialog.isShowing());

        Recyclerdatalatestnews added = new Recyclerdatalatestnews("Meet", "Members meet", "20/01/2026", "", "18:00", 1);
        // Inserting at 1 places the new item between the two originals; idling lets the
        // RecyclerView lay out the change.
        adapter.insert(1, added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Meet", "Members meet", "20/01/2026"), TestSupport.texts(TestSupport.rows(list).get(1)));
        // Removing the first original item leaves the inserted item first, and clicking it opens
        // its own details, so the click uses the item now at that position.
        adapter.remove(items.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TestSupport.rows(list).size());
        assertEquals("Meet", ((TextView) TestSupport.rows(list).get(0).findViewById(R.id.title)).getText().toString());
        TestSupport.rows(list).get(0).performClick();
        assertEquals("Meet", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.newstitle)).getText().toString());
    }
}
