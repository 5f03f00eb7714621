/*
 * Stand-in for Firebase Realtime Database's DatabaseError: a failed read or write of the JSON file.
 */
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {
    }
}
