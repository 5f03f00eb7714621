/*
 * Command-line runner written as a Robolectric test. It starts each screen listed in the screens
 * property, by default Gologin with pushkey m1 and then Invitedfriend, all in one app and against
 * one copy of the database. For each screen it prints the visible texts, the new toasts, any open
 * dialog, the next started activity and whether the screen finished. An earlier screen can prepare
 * a later one, as Gologin does for Invitedfriend, so the order matters.
 */
package com.client.make.myfuture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The start: opens the screens named by -Dscreens in order, in one app, each with its extras
 * (numbers as int extras), and prints what each shows. Left out of the normal test run:
 * mvn -q test -Dtest=Start -Dscreens="Gologin?pushkey=m1 Invitedfriend"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("database: copy of " + TestSupport.DATABASE
                + " at " + TestSupport.sampleDatabase());
        // Screens are split on whitespace. Each is a class name, optionally followed by ? and
        // key=value extras joined by &.
        for (String screen : System.getProperty("screens", "Gologin?pushkey=m1 Invitedfriend").trim().split("\\s+")) {
            String[] parts = screen.split("\\?", 2);
            Class<? extends Activity> type = screenClass(parts[0]);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0]) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? kv[1] : "";
                // Values made only of digits, with an optional leading minus, become int extras:
                // codetoex=1 gives int 1. Anything else stays a string, including the empty value
                // a bare key gets. A number outside int range throws NumberFormatException.
                if (value.matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(value));
                } else {
                    intent.putExtra(kv[0], value);
                }
            }
            // Counting the toasts before the screen starts means only this screen's toasts are
            // printed.
            int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Thirty rounds of idling, each followed by a 100 ms sleep, give about three seconds
            // for background work to post its results to the main looper.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            System.out.println("== " + screen);
            for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (Toast toast : shown.subList(toasts, shown.size())) {
                // The toast text is read by reflection from a private field of the toast's shadow.
                System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
            }
            // Only the latest dialog is printed, and only if it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog: " + TestSupport.texts(dialog.getWindow().getDecorView()));
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("  starts: " + next);
            }
            if (activity.isFinishing()) {
                System.out.println("  (finished)");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(String name) throws ClassNotFoundException {
        try {
            // The name is tried in the main package first and then in videogallery. An unknown
            // name throws ClassNotFoundException from the second lookup.
            return (Class<? extends Activity>) Class.forName("com.client.make.myfuture." + name);
        } catch (ClassNotFoundException e) {
            return (Class<? extends Activity>) Class.forName("com.client.make.myfuture.videogallery." + name);
        }
    }
}
