/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path in the JSON tree of the
 * file that FirebaseDatabase names.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void removeValue(final CompletionListener listener) {
        DatabaseError error = null;
        try {
            JSONObject tree = readTree();
            int slash = path.lastIndexOf('/');
            Object parent = at(tree, slash < 0 ? "" : path.substring(0, slash));
            if (parent instanceof JSONObject) {
                ((JSONObject) parent).remove(path.substring(slash + 1));
            }
            Files.write(file().toPath(), tree.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            error = new DatabaseError("Could not write the database: " + e.getMessage());
        }
        final DatabaseError result = error;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result, DatabaseReference.this);
            }
        });
    }
}
