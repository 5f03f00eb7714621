/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served here, and
 * a sign-in service is not rebuilt). It signs in only the email and password pairs of USERS, the
 * members of the sample database in stubs/firebase, and fails for any other pair.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<String, String> USERS = new HashMap<>();
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    static {
        USERS.put("asha@example.com", "asha123");
        USERS.put("ravi@example.com", "ravi123");
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (password.equals(USERS.get(email))) {
            return Tasks.forResult((AuthResult) new AuthResult() {
            });
        }
        return Tasks.forException(new Exception("No user with this email and password."));
    }
}
