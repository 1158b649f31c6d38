/*
 * Shows the videos in the saved-videos folder as a two-column grid, newest first, or an
 * empty-state view that opens CategoryActivity when tapped. onCreateView finds the list and empty
 * views and adds spacing once. onResume then runs loadVideos, which lists the folder, sorts it by
 * modification time and installs a new adapter over the paths.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import utils.AppUtils;

import app.network.SpacingItemDecoration;

import app.rate.adapter.MyCreationAdapter;

import free.video.downloader.premlylyrical.videostatus.Activity.CategoryActivity;
import free.video.downloader.premlylyrical.videostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class SavedVideosFragment extends Fragment {


    public SavedVideosFragment() {
        // Required empty public constructor
    }

    public MyCreationAdapter adapter;

    public RecyclerView recyclerView;
    /**
     * Reused across reloads and handed to each new adapter, so it is cleared and refilled rather
     * than replaced.
     */
    public ArrayList<String> paths = new ArrayList<>();

    public LinearLayout emptyView;

    public File[] files;

    /**
     * Rebuilds paths from scratch on every call. It needs the views from onCreateView. If the
     * folder is missing, listFiles returns null, the sort throws NullPointerException, and onResume
     * catches it.
     */
    public void loadVideos() {

        paths.clear();

        files = new File(AppUtils.getSavedVideoFolder(getActivity())).listFiles();
        // listFiles gives no defined order, so the sort puts the most recently modified file
        // first; the grid shows paths in that order.
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

        for(int i=0;i<files.length; i++) {

            File file = files[i];
            Date lastModified = new Date(file.lastModified());
        }

        for(int i=0;i<files.length; i++) {
            paths.add(files[i].getPath());
        }


        // An existing but empty folder lands here; the click listener is set again on each reload,
        // replacing the previous one.
        if(paths.size()==0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), CategoryActivity.class));
                }
            });
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new layout manager and adapter are set on every non-empty reload, so the grid
            // reflects the latest listing.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
            adapter = new MyCreationAdapter(getContext(), paths);
            recyclerView.setAdapter(adapter);
        }


    }

    /**
     * Reloads on every onResume. A NullPointerException from loadVideos is logged, and super.onResume() still
     * runs.
     */
    @Override
    public void onResume() {
        try {
            loadVideos();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.view_item1, container, false);

        recyclerView=(RecyclerView)view.findViewById(R.id.rv_video_list);
        emptyView=(LinearLayout) view.findViewById(R.id.nodata);

        // Added here rather than in loadVideos, since each addItemDecoration call stacks another 8
        // px of spacing per reload.
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 8));

        return view;
    }
}
