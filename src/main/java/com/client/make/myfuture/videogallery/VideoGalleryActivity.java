/*
 * Shows a list of videos read once from the database under "video", picking one of four loads from
 * the launching intent's extras. Each load walks the child list named by the title extra and pulls
 * a video id out of the URL of every item it keeps. It fills three lists in step: ids, source URLs
 * and thumbnail image URLs. Only the id list is passed on, to a VideoGalleryFragment that is added
 * to the container only when none is there yet. A missing title or node shows "No Video
 * available", and a failed read shows the database error, with no fragment added in either case.
 */
package com.client.make.myfuture.videogallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.client.make.myfuture.Emaillogin;
import com.client.make.myfuture.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoGalleryActivity extends AppCompatActivity {
    /**
     * Video ids in database child order, and the list the fragment is built from; youtubeimage and
     * mainurl gain an entry in the same step, so index i in all three lists refers to the same
     * item.
     */
    public ArrayList<String> VIDEO_IDS = new ArrayList<String>();
    Toolbar toolbar;
    Fragment fragment;
    /**
     * A code of 0 picks the loads that filter by subtitle, and any other value picks the loads
     * over the whole title. A codetologin of 1 picks the variants that look at no more than the
     * first four items and shows the login message.
     */
    int code, codetologin;
    String title, subtitle;
    FragmentManager manager;
    DatabaseReference mDatabase;
    ProgressBar progressBar;
    TextView msg;
    /**
     * Kept so the anonymous database listeners below can pass the activity to Toast.
     */
    Context context = this;
    ArrayList<String> youtubeimage = new ArrayList<>();
    ArrayList<String> mainurl = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the search item as handled here; the filtering itself comes from
        // the query listener that the fragment sets on its search view.
        switch (item.getItemId()) {
            case R.id.action_search:
                // Not implemented here
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends no extras, so code and codetologin read as 0 and title and subtitle are null. That
     * selects the subtitle-filtered load, which finds no title and shows "No Video available".
     */
    public static void start(@NonNull Context context) {
        Intent starter = new Intent(context, VideoGalleryActivity.class);
        context.startActivity(starter);
    }

    public void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The getSupportActionBar() calls in the branches below return this toolbar only after
        // this call.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        manager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the fragment an earlier
        // load added, so this is non-null and the loads below do not add a second one.
        fragment = manager.findFragmentById(R.id.fragment_container);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        msg = (TextView) findViewById(R.id.msg);
        // The message view also works as a link to the email login screen; this code makes it
        // visible only when codetologin is 1.
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VideoGalleryActivity.this, Emaillogin.class));

            }
        });
        mDatabase = FirebaseDatabase.getInstance().getReference();
        title = getIntent().getStringExtra("title");
        // Missing extras read as 0 here, and title reads as null, which every load turns into the
        // "No Video available" branch.
        code = getIntent().getIntExtra("code", 0);
        codetologin = getIntent().getIntExtra("codetologin", 0);

        // Example: code 5 with codetologin 1 sets the title extra as the bar title, shows the
        // login message and calls mainlistsorted; code 0 with codetologin 0 sets the subtitle and
        // calls sublistdata.
        if (code == 0) {
            // subtitle is read only on this branch, so on the other branch it stays null; only the
            // two subtitle loads compare against it.
            subtitle = getIntent().getStringExtra("subtitle");
            getSupportActionBar().setTitle(subtitle);
            if (codetologin == 1) {
                msg.setVisibility(View.VISIBLE);
                sublistsorted();
            } else {
                sublistdata();
            }

        } else {
            getSupportActionBar().setTitle(title);
            if (codetologin == 1) {
                msg.setVisibility(View.VISIBLE);
                mainlistsorted();
            } else {
                maintitledata();
            }

        }

    }

    /**
     * Loads every item under video/title whose URL yields an id. The read is single-value, so
     * later database changes do not reload the list, and the callback runs on the main thread, so
     * it can update views directly.
     */
    public void maintitledata() {
        showProgressDialog();
        mDatabase.child("video").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // title is tested for null first, so child(title) is never reached with null when
                // the extra was not sent.
                if (title != null && dataSnapshot.child(title).exists()) {
                    Iterator<DataSnapshot> items = dataSnapshot.child(title).getChildren().iterator();
                    hideProgressDialog();
                    while (items.hasNext()) {
                        DataSnapshot item = items.next();

                        // The lookbehind keeps the prefix out of the match, and the match stops at
                        // the first #, & or ?. Example: a URL ending in watch?v=abc123&t=10 gives
                        // abc123, and one ending in embed/abc123 gives the same.
                        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                        Pattern compiledPattern = Pattern.compile(pattern);
                        Matcher matcher = compiledPattern.matcher(item.child("url").getValue().toString());
                        if (matcher.find()) {
                            VIDEO_IDS.add(matcher.group());
                            mainurl.add(item.child("url").getValue().toString());
                            // For id abc123 the thumbnail address ends in vi/abc123/0.jpg.
                            youtubeimage.add("http://img.youtube.com/vi/" + matcher.group() + "/0.jpg");

                        } else {
                            // A URL with none of the three prefixes adds nothing to any of the
                            // three lists, so they stay the same length.
                            Toast.makeText(context, "in else", Toast.LENGTH_SHORT).show();

                        }
                    }
                    // The fragment is built from VIDEO_IDS as filled above; when a fragment
                    // already exists, it is not given these ids.
                    if (fragment == null) {
                        fragment = VideoGalleryFragment.newInstance(VIDEO_IDS);
                        manager.beginTransaction()
                                .add(R.id.fragment_container, fragment)
                                .commit();
                    }
                } else {
                    // With no title, or no node under it, only the message is set and no fragment
                    // is added.
                    hideProgressDialog();
                    msg.setText("No Video available ...");

                    Toast.makeText(context, "No Video available",
                            Toast.LENGTH_SHORT).show();
                }
            }

            // A cancelled read hides the progress bar, tells why and adds no fragment.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Works like maintitledata but keeps at most the first four items in database order. Example:
     * with 7 children the counted loop reads items 0 to 3; with 3 or exactly 4 children the while
     * loop reads them all.
     */
    public void mainlistsorted() {
        showProgressDialog();
        mDatabase.child("video").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (title != null && dataSnapshot.child(title).exists()) {
                    Iterator<DataSnapshot> items = dataSnapshot.child(title).getChildren().iterator();
                    hideProgressDialog();
                    // getChildrenCount is more than 4 here, so the counted loop's four next()
                    // calls never run past the end of the iterator.
                    if (dataSnapshot.child(title).getChildrenCount() > 4) {
                        for (int i = 0; i < 4; i++) {
                            DataSnapshot item = items.next();
                            if (i < dataSnapshot.child(title).getChildrenCount()) {
                                String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                                Pattern compiledPattern = Pattern.compile(pattern);
                                Matcher matcher = compiledPattern.matcher(item.child("url").getValue().toString());
                                if (matcher.find()) {
                                    VIDEO_IDS.add(matcher.group());
                                    mainurl.add(item.child("url").getValue().toString());
                                    youtubeimage.add("http://img.youtube.com/vi/" + matcher.group() + "/0.jpg");

                                } else {
                                    Toast.makeText(context, "in else", Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    } else {
                        while (items.hasNext()) {
                            DataSnapshot item = items.next();
                            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                            Pattern compiledPattern = Pattern.compile(pattern);
                            Matcher matcher = compiledPattern.matcher(item.child("url").getValue().toString());
                            if (matcher.find()) {
                                VIDEO_IDS.add(matcher.group());
                                mainurl.add(item.child("url").getValue().toString());
                                youtubeimage.add("http://img.youtube.com/vi/" + matcher.group() + "/0.jpg");

                            } else {
                                Toast.makeText(context, "in else", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                    if (fragment == null) {
                        fragment = VideoGalleryFragment.newInstance(VIDEO_IDS);
                        manager.beginTransaction()
                                .add(R.id.fragment_container, fragment)
                                .commit();
                    }
                } else {
                    hideProgressDialog();
                    msg.setText("No Video available ...");
                    Toast.makeText(context, "No Video available",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Keeps the items whose "name" child equals the subtitle extra. With more than four children
     * only the first four are examined. Example: with 6 children and matches at positions 1 and 5,
     * one id is kept.
     */
    public void sublistsorted() {
        showProgressDialog();
        mDatabase.child("video").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (title != null && dataSnapshot.child(title).exists()) {
                    hideProgressDialog();
                    Iterator<DataSnapshot> items = dataSnapshot.child(title).getChildren().iterator();


                    if (dataSnapshot.child(title).getChildrenCount() > 4) {
                        for (int i = 0; i < 4; i++) {
                            DataSnapshot item = items.next();
                            // A null subtitle matches no item, since equals(null) is false.
                            if (item.child("name").getValue().toString().equals(subtitle)) {
                                String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                                Pattern compiledPattern = Pattern.compile(pattern);
                                Matcher matcher = compiledPattern.matcher(item.child("url").getValue().toString());
                                if (matcher.find()) {
                                    VIDEO_IDS.add(matcher.group());
                                    youtubeimage.add("http://img.youtube.com/vi/" + matcher.group() + "/0.jpg");
                                    mainurl.add(item.child("url").getValue().toString());
                                } else {
                                    Toast.makeText(context, "in else", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                hideProgressDialog();
                            }
                        }
                    } else {
                        while (items.hasNext()) {
                            hideProgressDialog();
                            DataSnapshot item = items.next();
                            if (item.child("name").getValue().toString().equals(subtitle)) {
                                String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                                Pattern compiledPattern = Pattern.compile(pattern);
                                Matcher matcher = compiledPattern.matcher(item.child("url").getValue().toString());
                                if (matcher.find()) {
                                    VIDEO_IDS.add(matcher.group());
                                    youtubeimage.add("http://img.youtube.com/vi/" + matcher.group() + "/0.jpg");
                                    mainurl.add(item.child("url").getValue().toString());
                                } else {
                                    Toast.makeText(context, "in else", Toast.LENGTH_SHORT).show();

                                }

                            } else {
                                hideProgressDialog();
                            }
                        }
                    }
                    // With no match the message is set, but the fragment below is still added with
                    // an empty id list.
                    if (VIDEO_IDS.size() == 0) {
                        Toast.makeText(context, "No Video", Toast.LENGTH_SHORT).show();
                        msg.setText("No Video available ...");
                    }

                    if (fragment == null) {
                        fragment = VideoGalleryFragment.newInstance(VIDEO_IDS);
                        manager.beginTransaction()
                                .add(R.id.fragment_container, fragment)
                                .commit();
                    }
                } else {
                    hideProgressDialog();
                    msg.setText("No Video available ...");

                    Toast.makeText(context, "No Video available",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Keeps every item under the title whose "name" child equals the subtitle, with no limit on
     * how many items are examined.
     */
    public void sublistdata() {
        showProgressDialog();
        mDatabase.child("video").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (title != null && dataSnapshot.child(title).exists()) {
                    Iterator<DataSnapshot> items = dataSnapshot.child(title).getChildren().iterator();

                    // The progress bar is hidden inside the loop, so it is hidden only once at
                    // least one child has been read.
                    while (items.hasNext()) {
                        hideProgressDialog();
                        DataSnapshot item = items.next();
                        if (item.child("name").getValue().toString().equals(subtitle)) {
                            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
                            Pattern compiledPattern = Pattern.compile(pattern);
                            Matcher matcher = compiledPattern.matcher(item.child("url").getValue().toString());
                            if (matcher.find()) {
                                VIDEO_IDS.add(matcher.group());
                                youtubeimage.add("http://img.youtube.com/vi/" + matcher.group() + "/0.jpg");
                                mainurl.add(item.child("url").getValue().toString());
                            } else {
                                Toast.makeText(context, "in else", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            hideProgressDialog();
                        }
                    }
                    if (VIDEO_IDS.size() == 0) {
                        msg.setText("No Video available ...");
                        Toast.makeText(context, "No Video", Toast.LENGTH_SHORT).show();
                    }
                    // As in the other loads, an existing fragment keeps what it was built with and
                    // does not receive this list.
                    if (fragment == null) {

                        fragment = VideoGalleryFragment.newInstance(VIDEO_IDS);
                        manager.beginTransaction()
                                .add(R.id.fragment_container, fragment)
                                .commit();
                    }
                } else {
                    hideProgressDialog();
                    msg.setText("No Video available ...");
                    Toast.makeText(context, "No Video available",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
