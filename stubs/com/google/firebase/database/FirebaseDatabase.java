/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served
 * here). The database is a JSON tree in the file named by the system property
 * "firebase.database.file"; it is read for each query and written back by removeValue.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
