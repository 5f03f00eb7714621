/*
 * Base activity for the member screens. Subclasses share a progress bar that showProgressDialog
 * and hideProgressDialog toggle, plus Firebase Auth and database fields.
 */
package com.client.make.myfuture;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;

/**
 * Holds what the member screens share: the progress bar, Firebase Auth and the database root.
 */
public class BaseActivity extends AppCompatActivity {
    ProgressBar progressBar;
    FirebaseAuth mAuth;
    DatabaseReference mDatabase;

    /**
     * progressBar must be assigned by a subclass before either toggle is called, or the call
     * throws NullPointerException.
     */
    public void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }
}
