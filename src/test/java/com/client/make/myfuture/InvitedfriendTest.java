/*
 * Robolectric tests of the Invitedfriend referral list, each run against a fresh copy of the
 * sample database. firstLevelOf first opens Gologin for a member, which stores that member's ids,
 * then opens the list with an empty intent as the first level. A refer click starts another screen
 * for the clicked member, which opens as the second level. The cases cover the header and rows,
 * the cases with no data and no connection, the refer and more actions, the share button, and the
 * adapter's insert and remove.
 */
package com.client.make.myfuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvitedfriendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.sampleDatabase();
    }

    /**
     * Idling after setup lets the database read fill the list before its rows are measured.
     */
    private static Invitedfriend open(Intent intent) {
        Invitedfriend activity = Robolectric.buildActivity(Invitedfriend.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Gologin stores the approved member's ids, then the first level opens as its caller sends it. */
    private static Invitedfriend firstLevelOf(String pushkey) {
        GologinTest.open(pushkey);
        return open(new Intent());
    }

    /**
     * TestSupport.rows lays the list out on a tall surface first, so every row becomes a child
     * view, not just those in the first screenful.
     */
    private static List<View> rows(Invitedfriend activity) {
        return TestSupport.rows((RecyclerView) activity.findViewById(R.id.recyclerview_invited));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLevelShowsSponsorTotalAndReferredMembers() {
        Invitedfriend activity = firstLevelOf("m1");

        assertEquals("First level", activity.getSupportActionBar().getTitle());
        // The header texts are looked up from the decor view; the expected total comes from the
        // sample database.
        assertEquals("Sponser id:MF1001", text(activity.getWindow().getDecorView(), R.id.txt_id));
        assertEquals("Total Earning: 750", text(activity.getWindow().getDecorView(), R.id.totalearning));
        List<View> rows = rows(activity);
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("Ravi Kumar", "9800000002", "ravi@example.com", "Refer", "More"), TestSupport.texts(rows.get(0)));
        assertEquals(Arrays.asList("Meera Shah", "9800000003", "meera@example.com", "Refer", "More"), TestSupport.texts(rows.get(1)));
        // The rows differ in their image: the first has no drawable, and the second has the person
        // icon resource.
        assertNull(((ImageView) rows.get(0).findViewById(R.id.img)).getDrawable());
        assertEquals(R.drawable.ic_person_black_24dp, shadowOf(((ImageView) rows.get(1).findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void memberWithoutReferencesOrAmountOrConnectionIsTold() {
        // The missing amount for m2 is reported only by a toast that later toasts may follow, so
        // showedToast checks every toast shown, not just the latest.
        firstLevelOf("m2");
        assertTrue(ShadowToast.showedToast("no amount"));

        // The list is opened directly with codetoex and pushkey extras for m3, which has no
        // referrals. The list stays empty and the latest toast says so.
        Invitedfriend none = open(new Intent().putExtra("codetoex", 1).putExtra("pushkey", "m3"));
        assertEquals("no refered friend", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(none).isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connection check reports offline, so the first level is
        // expected to show no rows and to toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(rows(firstLevelOf("m1")).isEmpty());
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void referLinkOpensSecondLevelOfThatMember() {
        Invitedfriend first = firstLevelOf("m1");
        // Clicking refer on the first row starts an intent, and the test opens exactly that intent
        // as a new Invitedfriend for the second level.
        rows(first).get(0).findViewById(R.id.tv_refer).performClick();

        Invitedfriend second = open(shadowOf(first).getNextStartedActivity());
        assertEquals("Second level", second.getSupportActionBar().getTitle());
        // The second level hides the sponsor id and the total, and its rows hide refer, so no
        // further level can be opened from it.
        assertEquals(View.GONE, second.findViewById(R.id.txt_id).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.totalearning).getVisibility());
        List<View> rows = rows(second);
        assertEquals(1, rows.size());
        assertEquals("Kiran Patil", text(rows.get(0), R.id.title));
        assertEquals(View.INVISIBLE, rows.get(0).findViewById(R.id.tv_refer).getVisibility());
    }

    @Test
    public void moreOpensDetailsDialogThatItsButtonCloses() {
        // More on the first row opens a dialog with that member's full record; the dialog's mem
        // button closes it.
        rows(firstLevelOf("m1")).get(0).findViewById(R.id.tv_more).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View details = dialog.getWindow().getDecorView();
        assertEquals("MF1002", text(details, R.id.input_referid));
        assertEquals("Ravi Kumar", text(details, R.id.input_name));
        assertEquals("9800000002", text(details, R.id.input_mobno));
        assertEquals("ravi@example.com", text(details, R.id.input_email));
        assertEquals("4 Hill Street, Nashik", text(details, R.id.input_address));
        assertEquals("4444 5555 6666", text(details, R.id.input_Adhar));
        details.findViewById(R.id.mem).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fabSharesTheReferralDeepLink() {
        Invitedfriend activity = firstLevelOf("m1");
        activity.findViewById(R.id.fab).performClick();

        // The share goes through a chooser, and the text inside it is a fixed greeting followed by
        // a dynamic link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message.startsWith("Hello join us  https://myfuture.app.goo.gl/?"));
        Uri link = Uri.parse(message.substring("Hello join us  ".length()));
        // The inner link parameter ends with the refer path and the sponsor's referral id, and apn
        // names the app package, so the link carries the inviter's id.
        assertTrue(link.getQueryParameter("link").endsWith("&hl=en/refer/MF1001"));
        assertEquals("com.client.make.myfuture", link.getQueryParameter("apn"));
        // The progress bar must be hidden again once the link is built.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void adapterInsertAndRemoveChangeTheRows() {
        Invitedfriend activity = firstLevelOf("m1");
        RecyclerView_Adapterinvitedfriend adapter = activity.adapter;
        // This record is built in the test rather than read from the database, so the adapter is
        // exercised on its own.
        Recyclerdataforinvitedfriend added = new Recyclerdataforinvitedfriend("Neha Joshi", "Joshi", "m9", 0,
                "9800000009", "neha@example.com", "", "1 Main Road", "9999", "MF1009", "");

        adapter.insert(0, added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows(activity).size());
        assertEquals("Neha Joshi", text(rows(activity).get(0), R.id.title));
        // After the insert at 0, the original first row moves to index 1, and its refer click
        // still sends that member's pushkey m2. The click therefore follows the shifted row, not
        // the old index.
        rows(activity).get(1).findViewById(R.id.tv_refer).performClick();
        assertEquals("m2", shadowOf(activity).getNextStartedActivity().getStringExtra("pushkey"));

        // Removing by object brings back the original two rows in their original order.
        adapter.remove(added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(activity).size());
        assertEquals("Ravi Kumar", text(rows(activity).get(0), R.id.title));
    }
}
