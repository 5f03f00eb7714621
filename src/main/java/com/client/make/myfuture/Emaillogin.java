/*
 * Email sign-in screen. The login button trims the email, keeps the password exactly as typed, and
 * passes both to signIn. signIn checks each field, shows a progress dialog the user cannot cancel,
 * and asks Firebase Auth to sign in. The completion callback hides the dialog and then either
 * finishes the activity, which returns to its caller, or shows the error message as a toast.
 */
package com.client.make.myfuture;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs the member in with email and password, then goes back to the screen that opened it.
 */
public class Emaillogin extends AppCompatActivity {
    EditText et_email, et_password;
    Button btn_login;
    FirebaseAuth mAuth;
    private ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        // The dialog is created on the first show and reused after that, so each activity has only
        // one; setCancelable(false) keeps the user from dismissing it while sign-in runs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // The guard makes a call before any show, or a second call, do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emaillogin);
        mAuth = FirebaseAuth.getInstance();
        et_email = (EditText) findViewById(R.id.input_email);
        et_password = (EditText) findViewById(R.id.input_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the email is trimmed, so a password made only of spaces is not empty and
                // passes the check below.
                signIn(et_email.getText().toString().trim(), et_password.getText().toString());
            }
        });
    }

    public void signIn(String email, String password) {
        // The checks stop at the first empty field: with both fields empty, only the email field
        // shows an error.
        if (TextUtils.isEmpty(email)) {
            et_email.setError("Required.");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            et_password.setError("Required.");
            return;
        }
        showProgressDialog();
        mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // The dialog is hidden before the branch, so it closes on both success and
                // failure.
                hideProgressDialog();
                if (task.isSuccessful()) {
                    finish();
                } else {
                    Toast.makeText(Emaillogin.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
