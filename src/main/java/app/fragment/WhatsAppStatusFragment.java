/*
 * Shows status media from the .Statuses folder under external storage in a two-column grid, and
 * lets the user multi-select items to delete, share or copy them into the save folder. loadFiles
 * reads both that folder and the StatusVault folder. It passes the status paths and the saved
 * paths to a new SavedStatusAdapter each time. Grid positions and the selection refer only to
 * whatsStatusPaths. As in the saved list, onResume, swipe refresh, onRated and each selection
 * change reload through loadFiles. The static actionMode gates every selection change.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import utils.AppUtils;

import app.rate.RateCallback;
import app.rate.RecyclerTouchListener;
import app.rate.adapter.SavedStatusAdapter;

import free.video.downloader.premlylyrical.videostatus.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

public class WhatsAppStatusFragment extends Fragment implements RateCallback {

    public ArrayList<String> selectedPaths;
    /**
     * The grid items, as filtered and sorted absolute paths from the .Statuses folder.
     */
    public ArrayList<String> whatsStatusPaths;
    /**
     * Paths already in StatusVault. They are only passed to the adapter alongside the status
     * paths.
     */
    public ArrayList<String> savedPaths;
    public RecyclerView recyclerView;
    public boolean selectionMode = false;
    /**
     * This static field is separate from the one in SavedStatusFragment and is shared by all
     * instances of this class.
     */
    public static ActionMode actionMode;
    public SavedStatusAdapter adapter;
    public TextView emptyView;
    public Menu menu;
    public SwipeRefreshLayout swipeRefreshLayout;
    public File whatsStatusFiles[];
    public File savedFiles[];

    public static void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Reloads the lists before delegating to super. A NullPointerException from loadFiles is
     * logged and swallowed so that super.onResume still runs.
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
     * Menu items are hidden by index, so reordering menu_multi_select changes which item
     * disappears.
     */
    ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(true);
            WhatsAppStatusFragment.this.menu = menu;
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        // Handles four actions. Select all keeps the mode open. Delete, share and download each
        // end the selection, and an unknown item returns false.
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.selectall) {
                toggleSelectAll();
                return true;
            } else if (id == R.id.action_delete) {
                for (int i = 0; i < selectedPaths.size(); i++) {
                    new File(selectedPaths.get(i)).delete();
                }
                onDestroyActionMode(mode);
                return true;
            } else if (id == R.id.share) {
                ArrayList<Uri> files = new ArrayList<>();
                // getUriForFile only resolves files covered by the FileProvider registered under
                // this authority.
                String authority = getContext().getPackageName() + ".Provider";
                for (int i = 0; i < selectedPaths.size(); i++) {
                    files.add(FileProvider.getUriForFile(getContext(), authority, new File(selectedPaths.get(i))));
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                intent.setType("*/*");


                startActivity(Intent.createChooser(intent, "Share images to.."));

                onDestroyActionMode(mode);
                return true;

            } else if (id == R.id.download) {
                // Called before AppUtils.saveFolderPath is read, because the destination directory is
                // built from it.
                AppUtils.prepareSaveFolder();
                // The trailing slash lets a file name be appended directly to the folder path.
                String destPath = AppUtils.saveFolderPath + "/";
                boolean copied = true;

                for (int i = 0; i < selectedPaths.size(); i++) {
                    String srcString = selectedPaths.get(i);
                    File src = new File(srcString);

                    // Takes the text after the last slash. For example, ".../.Statuses/abc.jpg"
                    // gives "abc.jpg".
                    String name = srcString.substring(srcString.lastIndexOf("/") + 1);

                    try {
                        // The copy keeps the source file name. A failed copy is logged and noted,
                        // and the loop moves on to the next file.
                        FileUtils.copyFileToDirectory(src, new File(destPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                        copied = false;
                    }

                    String key = name;

                    File file = new File(destPath + key);

                    file = new File(destPath, name);
                }
                // One flag covers the whole batch. If the second of three copies fails, the toast
                // says "status not saved" even though the other two were copied.
                Toast.makeText(getContext(), copied ? "saved status" : "status not saved", Toast.LENGTH_SHORT).show();
                onDestroyActionMode(mode);

                return true;
            }
            return false;
        }

        // Resets the selection state and reloads so the check marks clear, then finishes the mode.
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            selectionMode = false;
            selectedPaths = new ArrayList<>();
            refreshAdapter();
            mode.finish();
        }
    };

    /**
     * The null checks let this run before loadFiles has ever built the lists.
     */
    @Override
    public void onRated() {
        if (actionMode != null) {
            actionMode.finish();
        }
        if (savedPaths != null) {
            savedPaths.clear();
        }
        savedFiles = null;
        whatsStatusFiles = null;

        if (whatsStatusPaths != null) {
            whatsStatusPaths.clear();
        }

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
        emptyView = rootView.findViewById(R.id.nodata);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // A tap toggles an item only while selection mode is on. A long press starts the mode and
        // selects the pressed item.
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
                    selectedPaths = new ArrayList<>();
                    selectionMode = true;
                    if (actionMode == null) {
                        // A new mode is started only if none is already open.
                        actionMode = getActivity().startActionMode(actionModeCallback, 0);
                    }
                }
                toggleSelection(position);
            }
        }));

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public final void onRefresh() {
                whatsStatusFiles = null;
                if (whatsStatusPaths != null) {
                    whatsStatusPaths.clear();
                }
                savedFiles = null;
                if (savedPaths != null) {
                    savedPaths.clear();
                }
                try {
                    loadFiles();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Works in two phases. The status listing is guarded. The StatusVault listing is not, so a
     * null listing there throws to the caller after whatsStatusPaths is built but before the
     * adapter is set.
     */
    private void loadFiles() {
        whatsStatusPaths = new ArrayList<>();

        String originalWhatsAppPath2 = Environment.getExternalStorageDirectory().getAbsolutePath();
        File directory2 = new File(originalWhatsAppPath2 + "/WhatsApp/Media/.Statuses");


        // listFiles returns null when the folder is missing or unreadable. Arrays.sort then throws
        // a NullPointerException, which is caught below, and the empty view is shown if nothing
        // was collected. It is hidden again once statuses are collected.
        whatsStatusFiles = directory2.listFiles();


        try {
            Arrays.sort(whatsStatusFiles);
            for (int i = 0; i < whatsStatusFiles.length; i++) {
                if (whatsStatusFiles[i].toString().contains(".mp4") || whatsStatusFiles[i].toString().contains(".jpg") || whatsStatusFiles[i]
                        .toString().contains(".png")) {
                    String strPathName = "WhatsStatus: " + (i + 1);
                    whatsStatusPaths.add(whatsStatusFiles[i].getAbsolutePath());
                }
            }
            // If the folder lists but holds no media, the empty view keeps whatever visibility it
            // had before.
            if (whatsStatusPaths.size() > 0) {
                emptyView.setVisibility(View.GONE);
            }
        } catch (NullPointerException ex) {
            if (whatsStatusPaths.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            ex.printStackTrace();
        }

        // A fresh list is made on each call, so savedPaths reflects only the current StatusVault
        // contents.
        savedPaths = new ArrayList<>();

        String pathExp = "/StatusVault/";

        String originalWhatsAppPath = Environment.getExternalStorageDirectory().getAbsolutePath() + pathExp;

        File directory = new File(originalWhatsAppPath);

        // The folder is made first, as the saver does, so a missing one does not stop the list.
        AppUtils.prepareSaveFolder();
        savedFiles = directory.listFiles();

        // A null listing makes this sort throw a NullPointerException out of loadFiles.
        Arrays.sort(savedFiles);
        for (int i = 0; i < savedFiles.length; i++) {

            if (savedFiles[i].toString().contains(".mp4") || savedFiles[i].toString().contains(".jpg") || savedFiles[i].toString().contains
                    (".png")) {
                String strPathName = "WhatsStatus: " + (i + 1);
                savedPaths.add(savedFiles[i].getAbsolutePath());
            }
        }

        // selectedPaths may be null here before the first long press.
        adapter = new SavedStatusAdapter(getActivity(), whatsStatusPaths, savedPaths, selectedPaths);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The position indexes whatsStatusPaths, which is the list the grid shows. The title shows the
     * selected count or is blank.
     */
    public void toggleSelection(int position) {
        if (actionMode == null) {
            return;
        }
        if (selectedPaths.contains(whatsStatusPaths.get(position))) {
            selectedPaths.remove(whatsStatusPaths.get(position));
        } else {
            selectedPaths.add(whatsStatusPaths.get(position));
        }

        int checkedItems = selectedPaths.size();
        actionMode.setTitle(checkedItems > 0 ? "" + selectedPaths.size() : "");
        refreshAdapter();
    }

    /**
     * Reloads both folders so deleted or newly saved files show. The adapter is then rebuilt from
     * whatever lists loadFiles left.
     */
    public void refreshAdapter() {
        try {
            loadFiles();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        adapter = new SavedStatusAdapter(getActivity(), whatsStatusPaths, savedPaths, selectedPaths);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Compares sizes only. If every status is selected, the selection is cleared; otherwise all
     * status paths are selected. The title then shows the new count, or is blank when the
     * selection is cleared.
     */
    private void toggleSelectAll() {
        if (selectedPaths.size() == whatsStatusPaths.size()) {
            selectedPaths.clear();
        } else {
            selectedPaths.clear();
            for (int i = 0; i < whatsStatusPaths.size(); i++) {
                selectedPaths.add(whatsStatusPaths.get(i));
            }

        }
        actionMode.setTitle(selectedPaths.size() > 0 ? "" + selectedPaths.size() : "");
        refreshAdapter();
    }
}
