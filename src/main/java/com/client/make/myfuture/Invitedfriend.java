/*
 * Lists the members a user has referred, reads their earnings and shares a referral link. The
 * codetoex extra picks the mode. At 0, the member key and referral id saved in MyPrefs drive
 * gettingdata(), which shows the sponsor id and starts account() to total the earnings. Any other
 * value makes gettingdata1() list the references of the member key passed in the pushkey extra.
 * Both modes read a parent record once and then fetch each referenced member separately, adding
 * one row per reply to a shared list. The button builds a dynamic link around the referral id and
 * offers it through a share chooser.
 */
package com.client.make.myfuture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Invitedfriend extends BaseActivity {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String referid = "referid";
    /**
     * Preference key also written by Gologin after an approved status. Its value is the member key
     * that getQuery() reads.
     */
    public static final String pushkey = "pushkey";

    SharedPreferences.Editor editor;
    Context con=this;
    String referidmain,img,pushkeymain;
    RecyclerView recyclerView;
    /**
     * Read from the codetoex extra. 0, which is also the default when the extra is absent, selects
     * the first-level view; any other value selects the second-level view.
     */
    int codeto;
    DatabaseReference mdatabase;
    Connectiondetector cd;
    String secpushkey;
    TextView tv_amt,tv_id;
    /**
     * Running sum filled by account(). It starts at 0 and is only ever added to.
     */
    int totalprice=0;
    RecyclerView_Adapterinvitedfriend adapter;

    // Base of the referral link; the referral id is appended to it
    private static final String DEEP_LINK_URL = "https://play.google.com/store/apps/details?id=com.client.make.myfuture&hl=en/refer/";
    Uri deepLinkrefer;
    Context context = this;
    Query recentPostsQuery,postsQuery;
    /**
     * Shared by both loaders; each reference fetch appends one row to it.
     */
    ArrayList<Recyclerdataforinvitedfriend> Recyclerdataforinvitedfriendlist=new ArrayList<Recyclerdataforinvitedfriend>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitedfriend);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        editor = sharedpreferences.edit();
        mAuth = FirebaseAuth.getInstance();
        cd = new Connectiondetector(getApplicationContext());
        mdatabase = FirebaseDatabase.getInstance().getReference();

        tv_amt=(TextView) findViewById(R.id.totalearning);
        tv_id=(TextView) findViewById(R.id.txt_id);

        mDatabase =  FirebaseDatabase.getInstance().getReference();
        recyclerView=(RecyclerView) findViewById(R.id.recyclerview_invited);
        codeto=getIntent().getIntExtra("codetoex",0);
        Toolbar toolbar =(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both values stay null when the keys were never stored. A null referidmain then appears
        // as the text null in the referral link below.
        if(sharedpreferences.contains(referid)){
            referidmain = sharedpreferences.getString(referid,"");

        }
        if(sharedpreferences.contains(pushkey)){
            pushkeymain = sharedpreferences.getString(pushkey,"");

        }
        // Built once with minVersion 0 and isAd false, so the link carries only the link, apn and
        // afl parameters.
        deepLinkrefer = buildDeepLink(Uri.parse(DEEP_LINK_URL+referidmain), 0, false);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                shareReferLink();
            }
        });
        GridLayoutManager gd1=new GridLayoutManager(con,1,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gd1);
        recyclerView.setHasFixedSize(true);


        // The first-level title goes with the sponsor id and earnings labels; the other branch
        // hides both labels.
        if(codeto==0){
            getSupportActionBar().setTitle("First level");

            if (cd.isConnectingToInternet()) {
                // getQuery must run before gettingdata, because gettingdata reads postsQuery.
                postsQuery = getQuery(mDatabase);
                gettingdata();

            }else {
                Toast.makeText(con,"No Internet",Toast.LENGTH_SHORT).show();
            }
        }else {
            tv_id.setVisibility(TextView.GONE);
            tv_amt.setVisibility(TextView.GONE);
            getSupportActionBar().setTitle("Second level");

            // Member key whose references are listed in the second-level view.
            secpushkey=getIntent().getStringExtra("pushkey");
            if (cd.isConnectingToInternet()) {

                gettingdata1();
            }else {
                Toast.makeText(con,"No Internet",Toast.LENGTH_SHORT).show();
            }

        }

    }
    /**
     * startActivity returns as soon as the chooser is handed off, so the dialog closes right after
     * the share sheet is launched.
     */
    public void shareReferLink() {
                    shareDeepLink(deepLinkrefer.toString());
                    hideProgressDialog();
    }
    /**
     * Points at Member/<pushkeymain> and also keeps the reference in recentPostsQuery.
     */
    public Query getQuery(DatabaseReference databaseReference) {

        recentPostsQuery = databaseReference.child("Member").child(pushkeymain);
        return recentPostsQuery;
    }

    /**
     * Assembles an https URI whose host is the app_code string resource plus a fixed suffix and
     * whose path is /. The referral link goes into the encoded link parameter and the package name
     * into apn. With minVersion 3 and isAd true the query would end with ad=1&amv=3; with the
     * arguments used in onCreate both are left out.
     */
    private Uri buildDeepLink(@NonNull Uri deepLink, int minVersion, boolean isAd) {
        String appCode = getString(R.string.app_code);

        // Get the app's package name
        String packageName = getApplicationContext().getPackageName();

        // Used for parameter "afl"
        String homePageURL = "https://play.google.com/store/apps/details?id=com.client.make.myfuture&hl=en";

        // Build deep link
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority(appCode + ".app.goo.gl")
                .path("/")
                .appendQueryParameter("link", deepLink.toString())
                .appendQueryParameter("apn", packageName)
                // OPTIONAL parameter: link to open when the App isn't installed
                .appendQueryParameter("afl", homePageURL);

        // Mark the link as an ad link
        if (isAd) {
            builder.appendQueryParameter("ad", "1");
        }

        // Minimum app version for the link
        if (minVersion > 0) {
            builder.appendQueryParameter("amv", Integer.toString(minVersion));
        }

        return builder.build();
    }

    /**
     * Show a chooser to select how to share the deep link.
     *
     * @param deepLink the deep link to share
     */
    private void shareDeepLink(String deepLink) {
        String message ="Hello join us  " + deepLink;

        // This email intent is the base target of the chooser; the matched apps below are added as
        // extra entries next to the handlers it resolves.
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);

        emailIntent.putExtra(Intent.EXTRA_TEXT,message);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Add a friend");
        emailIntent.setType("message/rfc822");

        PackageManager pm = getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");


        Intent openInChooser = Intent.createChooser(emailIntent, "");

        // Lists every activity that accepts a plain-text send. Only those whose package name
        // contains one of the matched substrings become extra entries.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // An email client is not added as an entry; instead the base email intent is tied to
            // its package.
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") ||
                    packageName.contains("com.whatsapp")) {
                Intent intent = new Intent();
                // Explicit component, so the entry opens exactly the resolved activity.
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                if (packageName.contains("twitter")) {
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                } else if (packageName.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                } else if (packageName.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                }

                else if (packageName.contains("android.gm")) {
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Add a friend");
                    intent.setType("message/rfc822");
                } else if (packageName.contains("com.whatsapp")) {
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Add a friend");
                    intent.setType("text/plain");
                }

                // LabeledIntent carries the app's own label and icon, so each entry looks like a
                // normal chooser target.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

        // Extra intents are listed in addition to the targets resolved for the chooser's base
        // intent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }
    /**
     * Shows the dialog, starts the independent earnings read and then reads the member's own
     * record once. Each child under references holds another member's key, and one separate read
     * starts per key. With three references, three reads run and the list ends with three rows, in
     * whatever order the replies arrive.
     */
    public void gettingdata(){
        showProgressDialog();
        account();
        postsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                hideProgressDialog();
                // Sponsor id comes from the referencceid child of the member's own record.
                tv_id.setText("Sponser id:"+dataSnapshot.child("referencceid").getValue().toString());
                if(dataSnapshot.child("references").exists()){
                    for(final DataSnapshot ds:dataSnapshot.child("references").getChildren()){
                        mDatabase.child("Member").child(ds.getValue().toString()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                String name=dataSnapshot.child("name").getValue().toString();
                                String lastname=dataSnapshot.child("lastname").getValue().toString();
                                String mob=dataSnapshot.child("mobno").getValue().toString();
                                String email=dataSnapshot.child("email").getValue().toString();
                                String add=dataSnapshot.child("address").getValue().toString();
                                String cardno=dataSnapshot.child("cardno").getValue().toString();
                                String referid=dataSnapshot.child("referencceid").getValue().toString();
                                // Every one of these children is read as text without an existence
                                // check; only Profilepic is optional and falls back to an empty
                                // string.
                                String adharcard=dataSnapshot.child("Adharcardpic").getValue().toString();

                                if(dataSnapshot.child("Profilepic").exists()){
                                    img=dataSnapshot.child("Profilepic").getValue().toString();
                                }else {
                                    img="";
                                }

                                // The row key is the reference value itself. The fourth argument
                                // is 0 on this first-level screen and 1 in gettingdata1.
                                Recyclerdataforinvitedfriendlist.add(new Recyclerdataforinvitedfriend(name+" "+lastname,lastname,ds.getValue().toString(),0,mob,email,img,add,cardno,referid,adharcard));
                              // A new adapter over the whole list is built after every reply, so
                              // the view always shows all rows gathered so far.
                              adapter=new RecyclerView_Adapterinvitedfriend(Recyclerdataforinvitedfriendlist,con);
                               recyclerView.setAdapter(adapter);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                }else {
                    hideProgressDialog();
                    Toast.makeText(con,"no refered friend",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                Toast.makeText(con, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Same flow as gettingdata, but starts from the member key in the pushkey extra, skips the
     * sponsor id and earnings, and passes 1 as the row's fourth argument.
     */
    public void gettingdata1(){
        showProgressDialog();
        mDatabase.child("Member").child(secpushkey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                hideProgressDialog();
                if(dataSnapshot.child("references").exists()){
                    for(final DataSnapshot ds:dataSnapshot.child("references").getChildren()){
                        mDatabase.child("Member").child(ds.getValue().toString()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                String name=dataSnapshot.child("name").getValue().toString();
                                String lastname=dataSnapshot.child("lastname").getValue().toString();
                                String mob=dataSnapshot.child("mobno").getValue().toString();
                                String email=dataSnapshot.child("email").getValue().toString();
                                String add=dataSnapshot.child("address").getValue().toString();
                                String cardno=dataSnapshot.child("cardno").getValue().toString();
                                String referid=dataSnapshot.child("referencceid").getValue().toString();
                                String adharcard=dataSnapshot.child("Adharcardpic").getValue().toString();


                                if(dataSnapshot.child("Profilepic").exists()){
                                    img=dataSnapshot.child("Profilepic").getValue().toString();
                                }else {
                                    img="";
                                }
                                Recyclerdataforinvitedfriendlist.add(new Recyclerdataforinvitedfriend(name+" "+lastname,lastname,ds.getValue().toString(),1,mob,email,img,add,cardno,referid,adharcard));
                                adapter=new RecyclerView_Adapterinvitedfriend(Recyclerdataforinvitedfriendlist,con);
                                recyclerView.setAdapter(adapter);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                }else {
                    hideProgressDialog();
                    Toast.makeText(con,"no refered friend",Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                Toast.makeText(con, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Reads Account/<referidmain> once and adds every child of amount, parsed as an int, to
     * totalprice. For children 100 and 50 the label reads Total Earning: 150. A value that is not
     * a whole number makes Integer.parseInt throw NumberFormatException.
     */
    public void account(){
        mdatabase.child("Account").child(referidmain).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.child("amount").exists()){
                    for(DataSnapshot ds:dataSnapshot.child("amount").getChildren()) {
                        totalprice=totalprice+(Integer.parseInt(ds.getValue().toString()));
                    }
                    tv_amt.setText("Total Earning: "+totalprice);

                }else {
                    // Without an amount node the label keeps its layout text and only a toast is
                    // shown.
                    Toast.makeText(con,"no amount",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
