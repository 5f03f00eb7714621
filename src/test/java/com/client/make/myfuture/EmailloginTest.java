/*
 * Robolectric tests of the email sign-in screen. Each case builds a fresh activity, types the
 * credentials, clicks login and drains the main looper, so the sign-in callback has run before the
 * checks.
 */
package com.client.make.myfuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailloginTest {

    private static Emaillogin logIn(String email, String password) {
        Emaillogin activity = Robolectric.buildActivity(Emaillogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Without idling, the completion listener would not have run yet and isFinishing would
        // still be false.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listedMemberSignsInAndGoesBack() {
        assertTrue(logIn("asha@example.com", "asha123").isFinishing());
    }

    @Test
    public void wrongPasswordOrEmptyFieldDoesNotSignIn() {
        Emaillogin wrong = logIn("asha@example.com", "wrong");
        assertFalse(wrong.isFinishing());
        // A bad password is expected to keep the screen open and to toast the auth failure
        // message.
        assertEquals("No user with this email and password.", ShadowToast.getTextOfLatestToast());

        // With the email filled and the password empty, only the password field gets an error,
        // because signIn returns before trying to sign in.
        Emaillogin empty = logIn("asha@example.com", "");
        assertFalse(empty.isFinishing());
        assertNotNull(((EditText) empty.findViewById(R.id.input_password)).getError());
        assertNull(((EditText) empty.findViewById(R.id.input_email)).getError());
    }
}
