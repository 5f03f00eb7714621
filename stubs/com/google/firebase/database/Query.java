/*
 * Stand-in for Firebase Realtime Database's Query: reads the node at its path from the JSON file
 * and answers the listener later on the main thread, as the real database does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Query {
    static final String FILE_PROPERTY = "firebase.database.file";

    final String path;

    Query(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object value;
        try {
            value = at(readTree(), path);
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError("Could not read the database: " + e.getMessage());
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
            return;
        }
        final DataSnapshot snapshot = new DataSnapshot(value);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static File file() {
        return new File(System.getProperty(FILE_PROPERTY, "database.json"));
    }

    static JSONObject readTree() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8));
    }

    static Object at(Object node, String path) {
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(key);
        }
        return node;
    }
}
