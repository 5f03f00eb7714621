/*
 * Shared helpers for the Robolectric tests and Start. They give each run a fresh copy of the
 * database file and point the app at it through a system property. They start the local YouTube
 * Data API server once and point NetworkUtils at it. They also poll the main looper until a
 * condition holds, and flatten a screen into its visible texts and list rows.
 */
package com.client.make.myfuture;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.client.make.myfuture.api.service.NetworkUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import youtubedataapi.YouTubeDataApiServer;

/** The stand-ins' data for tests and the start, and what a screen shows. */
public final class TestSupport {
    /** The database that each run starts from: the sample, or the file -Dfirebase.database.file names. */
    static final String DATABASE = System.getProperty("firebase.database.file", "stubs/firebase/sample-database.json");
    /**
     * The server is shared by all tests in the JVM; youTubeServer starts it only once.
     */
    private static HttpServer server;

    /** Points the Firebase stand-in at a fresh copy of DATABASE and returns the copy. */
    public static File sampleDatabase() throws IOException {
        // Each call makes a new temporary copy, so tests that write to the database never change
        // the source file or one another's data.
        File copy = File.createTempFile("database", ".json");
        copy.deleteOnExit();
        Files.copy(Paths.get(DATABASE), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Overwriting the property leaves DATABASE unchanged, since DATABASE was read when the
        // class loaded, so later copies still come from the original source.
        System.setProperty("firebase.database.file", copy.getPath());
        return copy;
    }

    /** Starts the YouTube Data API stand-in on a free port of this machine and points the app at it. */
    public static synchronized void youTubeServer() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port. Together, synchronized and the null check
            // keep concurrent callers from starting two servers.
            server = YouTubeDataApiServer.start(0, Paths.get("stubs/youtubedataapi/videos.tsv"));
        }
        // The property is set on every call and points at the port the server actually bound.
        System.setProperty(NetworkUtils.API_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/videos");
    }

    /** Runs the main looper until done answers true, while background tasks go on; 10 s at most. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms sleeps cap the wait at about 10 seconds. On timeout the method
        // returns silently, leaving it to the caller's assertions to fail.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** The texts of the shown views under root, a list's rows as one line each. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The rows that the list shows, laid out on a tall screen. */
    public static List<View> rows(RecyclerView list) {
        // Measuring at 480 by 4000 and laying out makes the RecyclerView create a child view for
        // every row that fits in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // RecyclerView is checked before ViewGroup because it is itself a ViewGroup. Each row
        // becomes one line of its texts joined by bars.
        if (view instanceof RecyclerView) {
            for (View row : rows((RecyclerView) view)) {
                out.add("row: " + String.join(" | ", texts(row)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
    }
}
