/*
 * Shows a member's registration status from the Firebase database, keyed by the pushkey intent
 * extra. onCreate binds the views and starts query(), which reads the Member node once. When that
 * member's status is "1", query() saves the referral id and the key to shared preferences for
 * Invitedfriend and shows the stored credentials together with a button that opens Emaillogin. Any
 * other status shows either the decline reason, with a button that deletes the record, or a
 * pending message. A single progress dialog covers each database round trip.
 */
package com.client.make.myfuture;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Gologin extends AppCompatActivity{
    LinearLayout ll_main;
    TextView tv_email, tv_password, tv_msg, tv_referid;

    DatabaseReference mDatabase;
    String pushkey = "", status, str_email, str_password, str_referid;
    Button btn_login, btn_login_decline;

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String referid = "referid";
    SharedPreferences.Editor editor;
    Toolbar toolbar;
    Context context=this;
    private ProgressDialog mProgressDialog;

    /**
     * The dialog is created on first use and reused afterwards. The user cannot cancel it, so
     * every path that shows it must reach hideProgressDialog.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so callers may call it
     * more than once.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gologin);

        btn_login=(Button) findViewById(R.id.login);

        // Key of this member's record under Member; both the decline handler and query() use it.
        pushkey = getIntent().getStringExtra("pushkey");
        btn_login_decline=(Button) findViewById(R.id.login_decline);
        btn_login_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                // Deletes the whole Member/pushkey record. The activity closes only after the
                // server confirms; on error the message is shown and the screen stays open.
                mDatabase.child("Member").child(pushkey).removeValue(new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        hideProgressDialog();
                        if (databaseError != null) {
                            Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        finish();
                    }
                });
            }
        });
        tv_referid=(TextView) findViewById(R.id.txt_referidmain);
        tv_email=(TextView) findViewById(R.id.txt_emailmain);
        tv_password=(TextView) findViewById(R.id.txt_passmain);
        // Must be assigned before query() below, which reads through it at once; the decline
        // handler uses it only later, when the button is clicked.
        mDatabase= FirebaseDatabase.getInstance().getReference();
        tv_msg=(TextView) findViewById(R.id.msg);
        ll_main=(LinearLayout) findViewById(R.id.mainblock);
        query();
        // Both start hidden; only the status "1" branch in query() makes them visible.
        ll_main.setVisibility(LinearLayout.GONE);
        btn_login.setVisibility(Button.GONE);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Gologin.this,Emaillogin.class));
            }
        });

    }
    public void query(){
        // An empty key skips the database read and shows the placeholder text.
        if(!pushkey.equals("")){
            showProgressDialog();
            // Reads the whole Member node once and then looks up this key's child; no listener
            // stays attached afterwards.
            mDatabase.child("Member").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if(dataSnapshot.child(pushkey).exists()){
                        // Status is compared as text. Only "1" unlocks the credentials view; any
                        // other value goes to the declined or pending branch.
                        status=dataSnapshot.child(pushkey).child("status").getValue().toString();
                        if(status.equals("1")){
                            hideProgressDialog();
                            str_referid=dataSnapshot.child(pushkey).child("referencceid").getValue().toString();
                            str_email=dataSnapshot.child(pushkey).child("email").getValue().toString();
                            str_password=dataSnapshot.child(pushkey).child("password").getValue().toString();
                            // Writes to the same MyPrefs file and keys that Invitedfriend reads,
                            // so its referral link and member lookup depend on this step. commit()
                            // writes synchronously before the views are filled.
                            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            editor = sharedpreferences.edit();
                            editor.putString(referid, str_referid);
                            editor.putString(Invitedfriend.pushkey, pushkey);
                            editor.commit();
                            ll_main.setVisibility(LinearLayout.VISIBLE);
                            btn_login.setVisibility(Button.VISIBLE);
                            tv_password.setText(str_password);
                            tv_email.setText(str_email);
                            tv_referid.setText(str_referid);
                        }else {
                            hideProgressDialog();
                           // A resion child marks a declined record: its text is appended to the
                           // message and the decline button is shown. Without that child the
                           // record counts as still in process.
                           if(dataSnapshot.child(pushkey).child("resion").exists()){
                               tv_msg.setVisibility(TextView.VISIBLE);
                               tv_msg.setText("You Data is Decline ..."+dataSnapshot.child(pushkey).child("resion").getValue().toString());
                               btn_login_decline.setVisibility(Button.VISIBLE);
                           }else {
                               tv_msg.setVisibility(TextView.VISIBLE);
                               tv_msg.setText("Your data is under process");
                           }
                        }
                    }else {
                        hideProgressDialog();
                        tv_msg.setVisibility(TextView.VISIBLE);
                        tv_msg.setText("No Message");
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    hideProgressDialog();
                    tv_msg.setVisibility(TextView.VISIBLE);
                    tv_msg.setText(databaseError.getMessage());
                }
            });
        }else {
            tv_msg.setVisibility(TextView.VISIBLE);
            tv_msg.setText("No Message");
        }
    }
}
