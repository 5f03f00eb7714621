/*
 * Robolectric tests of the Gologin screen, each run against a fresh copy of the sample database
 * made before the test. The tests open the screen with a pushkey extra and check what each member
 * status shows, the ids the screen stores, that a failed read ends the loading state, and that
 * declining deletes the member from the file.
 */
package com.client.make.myfuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GologinTest {
    private File database;

    @Before
    public void setUp() throws Exception {
        // The copy is kept so a test can corrupt it, or read it back after the screen writes to
        // it.
        database = TestSupport.sampleDatabase();
    }

    /**
     * The method is package-visible so InvitedfriendTest can use it to store an approved member's
     * ids. Idling lets the database read and its callbacks finish before it returns.
     */
    static Gologin open(String pushkey) {
        Gologin activity = Robolectric.buildActivity(Gologin.class, new Intent().putExtra("pushkey", pushkey)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Gologin activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void approvedMemberShowsDetailsStoresIdsAndOpensLogin() {
        Gologin activity = open("m1");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainblock).getVisibility());
        assertEquals("MF1001", text(activity, R.id.txt_referidmain));
        assertEquals("asha@example.com", text(activity, R.id.txt_emailmain));
        assertEquals("asha123", text(activity, R.id.txt_passmain));
        // The ids are expected in the MyPrefs SharedPreferences, where later screens in the same
        // app can read them.
        SharedPreferences preferences = activity.getSharedPreferences("MyPrefs", 0);
        assertEquals("MF1001", preferences.getString("referid", null));
        assertEquals("m1", preferences.getString("pushkey", null));

        activity.findViewById(R.id.login).performClick();
        assertEquals(Emaillogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherStatusesAndUnknownMembersShowTheirMessage() {
        Gologin declined = open("m4");
        assertEquals("You Data is Decline ...photo is not clear", text(declined, R.id.msg));
        assertEquals(View.VISIBLE, declined.findViewById(R.id.login_decline).getVisibility());
        assertEquals(View.GONE, declined.findViewById(R.id.mainblock).getVisibility());

        Gologin waiting = open("m3");
        assertEquals("Your data is under process", text(waiting, R.id.msg));
        assertEquals(View.GONE, waiting.findViewById(R.id.login_decline).getVisibility());

        // Both an unknown key and an empty key fall back to the same default message.
        assertEquals("No Message", text(open("nobody"), R.id.msg));
        assertEquals("No Message", text(open(""), R.id.msg));
    }

    @Test
    public void failedReadShowsWhyInsteadOfLoadingForever() throws Exception {
        // Overwriting the copy with text that is not JSON makes the screen's read fail.
        Files.write(database.toPath(), "not json".getBytes("UTF-8"));
        Gologin activity = open("m1");

        assertTrue(text(activity, R.id.msg).startsWith("Could not read the database"));
        // The loading dialog must be closed after the failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void declineRemovesTheMemberAndCloses() throws Exception {
        Gologin activity = open("m4");

        activity.findViewById(R.id.login_decline).performClick();
        // The test idles again so the delete reaches the file before it is read back.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        JSONObject members = new JSONObject(new String(Files.readAllBytes(database.toPath()), "UTF-8")).getJSONObject("Member");
        assertFalse(members.has("m4"));
        // m3 is still present, so only the declined member's entry is removed.
        assertTrue(members.has("m3"));
    }
}
