/*
 * Shows the videos for a list of ids in a vertical list: it fetches their details in the
 * background each time its view is created and offers a search box that filters the loaded
 * results. newInstance stores the ids in the arguments, and onCreate reads them back. onCreateView
 * installs an empty adapter and starts a YouTubeTaskmain; a result replaces the adapter's list and
 * is also kept in videosmain. Search filters videosmain, so it has data only after a fetch
 * succeeds. A failed fetch shows a snackbar whose Retry starts the fetch again.
 */
package com.client.make.myfuture.videogallery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.client.make.myfuture.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main fragment responsible for showing gallery of YouTube videos and interacting with them.
 */
public class VideoGalleryFragment extends Fragment {
    private static final String ARG_VIDEO_IDS = "arg_video_ids";

    private ProgressBar progressBar;
    private VideoAdapter videoAdapter;
    private RecyclerView videosRecyclerView;
    MenuItem searchItem;
    SearchView searchView;
    /**
     * Full result of the last successful fetch. Search always filters from this list, not from
     * what the adapter shows, so deleting characters widens the results again.
     */
    List<Video> videosmain = new ArrayList<Video>();
    ArrayList<String> videoIds = new ArrayList<>();

    /**
     * Create new instance of VideoGalleryFragment.
     */
    public static VideoGalleryFragment newInstance(@NonNull ArrayList<String> videoIds) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_VIDEO_IDS, videoIds);
        VideoGalleryFragment fragment = new VideoGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
        videoIds = getArguments().getStringArrayList(ARG_VIDEO_IDS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_gallery, container, false);
        videosRecyclerView = (RecyclerView) view.findViewById(R.id.rv_videos);
        videosRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        videosRecyclerView.setHasFixedSize(true);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The task's onPostExecute runs later on the main thread, so the empty adapter set on the
        // next line is in place before any result arrives.
        fetchVideos();
        updateUI(new ArrayList<Video>());
        return view;
    }

    private void fetchVideos() {
        new YouTubeTaskmain() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(List<Video> videos) {
                progressBar.setVisibility(View.INVISIBLE);
                // A null result means the fetch failed: the list stays empty and, while the view
                // is there, the network error offers a retry. A new result replaces the one kept
                // for search.
                if (videos != null) {
                    videosmain.clear();
                    videosmain.addAll(videos);
                    updateUI(videos);
                } else if (getView() != null) {
                    showNetworkError();
                }
            }
        }.execute(videoIds);
    }

    private void updateUI(List<Video> videos) {
        // A view created again, with the fragment kept, has no adapter yet and gets a new one.
        if (videoAdapter == null || videosRecyclerView.getAdapter() == null) {
            videoAdapter = new VideoAdapter(getActivity(), videos);
            videosRecyclerView.setAdapter(videoAdapter);
        } else {
            videoAdapter.setVideos(videos);
            videoAdapter.notifyDataSetChanged();
        }
    }

    private void showNetworkError() {
        // LENGTH_INDEFINITE keeps the offer on screen until it is acted on or dismissed. Each
        // Retry runs a new task, and another failure shows another snackbar.
        Snackbar snackbar = Snackbar.make(getView(), "Check your internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchVideos();
                    }
                });
        snackbar.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.search, menu);
        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Here u can get the value "query" which is entered in the search box.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before a fetch has succeeded there is nothing to filter, so only a toast is
                // shown.
                if (videosmain.size() > 0) {
                    final List<Video> filteredModelList = filter(videosmain, newText);
                    videoAdapter.setFilter(filteredModelList);
                } else {
                    Toast.makeText(getActivity(), "No data is loaded yet", Toast.LENGTH_SHORT).show();
                }

                // Returning false leaves the search view free to carry on with its default
                // handling of the change.
                return false;
            }
        });
    }

    /**
     * Keeps, in input order, each video whose lowercased title or id contains the lowercased
     * query. Example: the query "Intro" keeps a video titled "Course intro".
     */
    private List<Video> filter(List<Video> models, String query) {
        query = query.toLowerCase();

        final List<Video> filteredModelList = new ArrayList<>();
        for (Video model : models) {
            final String title = model.getTitle().toLowerCase();
            final String id = model.getId().toLowerCase();
            if (title.contains(query) || id.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
