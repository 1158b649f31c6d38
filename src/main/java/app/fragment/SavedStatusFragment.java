/*
 * Shows the media saved in the StatusVault folder on external storage as a two-column grid, and
 * lets a long press start a multi-select action mode to share or delete files. loadFiles rebuilds
 * savedPaths from disk and installs a new StatusAdapter. onResume, swipe refresh, onRated and each
 * selection change all reload through it. The selection lives in selectedPaths, which is handed to
 * every new adapter. The static actionMode gates selection: toggleSelection does nothing while it
 * is null. Ending the mode clears the selection and reloads the grid.
 */
package app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import utils.AppUtils;

import app.rate.RateCallback;
import app.rate.RecyclerTouchListener;
import app.rate.adapter.StatusAdapter;

import free.video.downloader.premlylyrical.videostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SavedStatusFragment extends Fragment implements RateCallback {

    /**
     * Absolute paths of the checked files. This is null until the first long press creates it, and
     * it is replaced by an empty list whenever the mode ends.
     */
    public ArrayList<String> selectedPaths;
    public ArrayList<String> savedPaths;
    public RecyclerView recyclerView;
    public boolean selectionMode = false;
    /**
     * Static, so one mode is shared by every instance of this class, and finishActionMode can end
     * it from outside.
     */
    public static ActionMode actionMode;
    public StatusAdapter adapter;
    public TextView emptyView;
    public Menu menu;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Raw listing from the last load, including non-media entries. Grid positions index the
     * filtered, sorted savedPaths, not this array.
     */
    public File savedFiles[];

    ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            SavedStatusFragment.this.menu = menu;
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        // Select all toggles the selection and returns false. Delete and share act on
        // selectedPaths, end selection and return true. Any other item returns false.
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id != R.id.selectall) {
                if (id != R.id.action_delete) {
                    if (id == R.id.share) {
                        ArrayList<Uri> files = new ArrayList<>();
                        // getUriForFile only resolves files covered by the FileProvider registered
                        // under this authority, which is the package name plus ".Provider".
                        String authority = getContext().getPackageName() + ".Provider";
                        for (int i = 0; i < selectedPaths.size(); i++) {
                            files.add(FileProvider.getUriForFile(getContext(), authority, new File(selectedPaths.get(i))));
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                        // The wildcard type is used because one selection can mix videos and
                        // images.
                        intent.setType("*/*");
                        SavedStatusFragment.this.startActivity(Intent.createChooser(intent, "Share images to.."));
                        onDestroyActionMode(mode);
                        return true;
                    }
                } else {
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        // The result of delete is not checked. A file that stays on disk appears
                        // again after the reload that follows.
                        new File(selectedPaths.get(i)).delete();
                    }
                    onDestroyActionMode(mode);
                    return true;
                }
                return false;
            }
            toggleSelectAll();
            return false;
        }

        // Resets the selection state, then reloads through refreshAdapter so the check marks
        // disappear, and then finishes the mode.
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            selectionMode = false;
            selectedPaths = new ArrayList<>();
            refreshAdapter();
            mode.finish();
        }
    };

    public static void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Reloads before delegating to super. A NullPointerException from loadFiles is logged and
     * super.onResume still runs.
     */
    @Override
    public void onResume() {
        try {
            loadFiles();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * savedPaths.clear() needs loadFiles to have run at least once. loadFiles assigns savedPaths
     * before any step that can throw.
     */
    @Override
    public void onRated() {
        if (actionMode != null) {
            actionMode.finish();
        }
        savedFiles = null;
        savedPaths.clear();

        try {
            loadFiles();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.savedststus_fragment, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        emptyView = rootView.findViewById(R.id.nodata);

        // A tap toggles an item only while selection mode is on. A long press turns the mode on
        // first.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectionMode) {
                    toggleSelection(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!selectionMode) {
                    // A fresh selection list is made before the mode starts. The actionMode check
                    // keeps a second mode from being opened over a live one.
                    selectedPaths = new ArrayList<>();
                    selectionMode = true;
                    if (actionMode == null) {
                        actionMode = getActivity().startActionMode(actionModeCallback, 0);
                    }
                }
                // The long-pressed item becomes the first one selected.
                toggleSelection(position);
            }
        }));

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public final void onRefresh() {
                savedFiles = null;
                savedPaths.clear();
                try {
                    loadFiles();
                } catch (NullPointerException e3) {
                    e3.printStackTrace();
                }
                // The spinner is stopped even when loadFiles threw.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return rootView;
    }

    /**
     * Because actionMode is static, showing this page closes a mode opened by any instance of this
     * class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Lists the folder, sorts it by File natural order, which compares paths, and keeps entries
     * whose path contains ".mp4", ".jpg" or ".png". For example, b.jpg, a.mp4 and notes.txt give
     * [.../a.mp4, .../b.jpg]. A NullPointerException here is not caught, so callers catch it.
     */
    private void loadFiles() {
        savedPaths = new ArrayList<>();

        String pathExp = "/StatusVault/";
        String originalWhatsAppPath = Environment.getExternalStorageDirectory().getAbsolutePath() + pathExp;

        File directory = new File(originalWhatsAppPath);

        // The folder is made first, as the saver does, so a missing one shows the empty view.
        AppUtils.prepareSaveFolder();
        savedFiles = directory.listFiles();

        // If listFiles returned null, the sort throws here, after savedPaths has already been
        // reset to an empty list.
        Arrays.sort(savedFiles);

        for (int i = 0; i < savedFiles.length; i++) {
            if (savedFiles[i].toString().contains(".mp4") || savedFiles[i].toString().contains(".jpg") || savedFiles[i].toString().contains
                    (".png")) {
                String strPathName = "WhatsStatus: " + (i + 1);
                savedPaths.add(savedFiles[i].getAbsolutePath());
            }
        }

        if (savedPaths.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // selectedPaths may still be null at this point if no long press has happened yet.
        adapter = new StatusAdapter(getActivity(), savedPaths, true, selectedPaths);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Toggles the path at this grid position. The title shows the count, for example "2", or is
     * blank when nothing is selected.
     */
    public void toggleSelection(int position) {
        if (actionMode == null) {
            return;
        }
        if (selectedPaths.contains(savedPaths.get(position))) {
            selectedPaths.remove(savedPaths.get(position));
        } else {
            selectedPaths.add(savedPaths.get(position));
        }

        int checkedItems = selectedPaths.size();
        actionMode.setTitle(checkedItems > 0 ? "" + selectedPaths.size() : "");
        refreshAdapter();
    }

    /**
     * Reloads from disk so deleted files drop out. If loadFiles threw, the adapter is built on the
     * empty savedPaths it had just created.
     */
    public void refreshAdapter() {
        try {
            loadFiles();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        adapter = new StatusAdapter(getActivity(), savedPaths, true, selectedPaths);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only the sizes are compared. If the counts match, the selection is cleared; otherwise every
     * path is selected. For example, with 3 items and 1 checked, Select all makes it 3 and the
     * title "3"; pressing it again clears the selection and blanks the title.
     */
    private void toggleSelectAll() {
        if (selectedPaths.size() == savedPaths.size()) {
            selectedPaths.clear();
        } else {
            selectedPaths.clear();
            for (int i = 0; i < savedPaths.size(); i++) {
                selectedPaths.add(savedPaths.get(i));
            }

        }
        actionMode.setTitle(selectedPaths.size() > 0 ? "" + selectedPaths.size() : "");
        refreshAdapter();
    }
}
