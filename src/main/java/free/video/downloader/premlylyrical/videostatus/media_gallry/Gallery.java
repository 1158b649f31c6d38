/*
 * Loads the device's image folders in a background task and lists them. A tap on a folder queries
 * its images on the UI thread and swaps the list for the image grid. The template comes from the
 * static BaseActivity.selectedVideo, and its no_of_image caps how many crops can be started; a
 * null template halts setup behind a dialog. A chosen path goes to CropActivity under request code
 * 125, and the cropped path returns through onActivityResult into the static VideoPlayActivity
 * lists. Both RecyclerViews share one screen, and whichever is visible decides what Back does.
 */
package free.video.downloader.premlylyrical.videostatus.media_gallry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rate.adapter.ImageSlotAdapter;
import app.ui.decoration.GridSpacingItemDecoration;
import app.ui.gallery.FolderAdapter;
import app.ui.gallery.ImageAdapter;
import app.ui.listener.ItemClickListener;

import free.video.downloader.premlylyrical.videostatus.Activity.CategoryActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.VideoCreatingActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.VideoPlayActivity;
import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Crop.CropActivity;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks images for the selected template. It shows a folder list, then a 3-column grid of that
 * folder's images. Each chosen image goes through CropActivity, and the result is written into
 * VideoPlayActivity's static lists at VideoCreatingActivity.pendingImageIndex.
 */
public class Gallery extends AppCompatActivity {
    /**
     * This field starts as "images". LoadImagesTask overwrites it with the file path of the newest
     * image, and loadBuckets uses it as the cover of the ALL entry. Inside loadBuckets a local
     * variable of the same name shadows it, except on the line that adds that cover.
     */
    public String bucketName = "images";
    /**
     * bucketNames, bucketCoverPaths and bucketCounts are rebuilt together by loadBuckets. Index 0
     * of each is the ALL entry, and bucketNames and bucketCoverPaths then continue in the same
     * order.
     */
    public List<String> bucketCoverPaths = new ArrayList<>();
    public AppCompatActivity activity;
    public VideosClass.Datas.Datass selectedVideo;
    public RecyclerView imagesRecyclerView;
    /**
     * This is the template's no_of_image. selectImage refuses a new crop once
     * VideoCreatingActivity.pendingImageIndex reaches it.
     */
    public int maxImages;
    public List<String> bucketNames = new ArrayList<>();
    public List<Integer> bucketCounts = new ArrayList<>();
    /**
     * This list is static, so it outlives the activity and is shared by every instance. onCreate
     * clears it, and each folder load replaces its contents. It is not
     * VideoPlayActivity.imagePaths.
     */
    public static List<String> imagePaths = new ArrayList<>();
    /**
     * This list is static and handed to ImageAdapter together with currentImagePaths.
     * loadBucketImages adds one false for each image it keeps, so the two lists line up by index.
     */
    public static List<Boolean> selectedFlags = new ArrayList<>();
    /**
     * The grid and selectImage index into this list, so a grid position maps to a path here.
     */
    public List<String> currentImagePaths = new ArrayList<>();
    public TextView titleText, selectButton;
    public TextView suggestionText;
    /**
     * loadingDialog belongs to LoadImagesTask, and progressDialog is shown and dismissed in
     * onCreate. They are separate dialogs.
     */
    public ProgressDialog loadingDialog;


    public FolderAdapter imageAdapter;
    public ImageAdapter gridAdapter;
    public RecyclerView detailRecyclerView;
    public ProgressDialog progressDialog;
    /**
     * onCreate sets this before starting LoadImagesTask, because loadBuckets reads it on the
     * background thread.
     */
    public String[] projection;


    public RecyclerView recyclerView;
    public ImageSlotAdapter adapter;
    public RelativeLayout adLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as the crop screen being left without saving, is ignored, so
        // pendingImageIndex does not move.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 125 is the request code that startCrop uses.
        if (requestCode == 125) {
            handleCropResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        // When the folder list is showing, Back leaves the screen. When the grid is showing, Back
        // returns to the folder list and resets the title. When neither is showing, it does
        // nothing.
        if (imagesRecyclerView.getVisibility() == View.VISIBLE) {

            finish();
        } else if (detailRecyclerView.getVisibility() == View.VISIBLE) {
            titleText.setText("Select Image");
            imagesRecyclerView.setVisibility(View.VISIBLE);
            detailRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        activity = this;

        imagesRecyclerView = findViewById(R.id.rv_images);

        detailRecyclerView = findViewById(R.id.rv_detail);
        // Three columns match the span of the GridLayoutManager in setupGridAdapter. The
        // decoration is added once here because addItemDecoration stacks, while setupGridAdapter
        // runs on every folder tap.
        int spanCount = 3; // 3 columns
        int spacing = 10;
        boolean includeEdge = true;
        detailRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        suggestionText = (TextView) findViewById(R.id.suggestion);
        try {

            selectedVideo = BaseActivity.selectedVideo;

            try {
                // A null template makes this call throw NullPointerException. The handler shows
                // the dialog and returns, so the loading task, the listeners and the strip below
                // never get set up.
                maxImages = selectedVideo.getNo_of_image();
                suggestionText.setText("select " + selectedVideo.getNo_of_image() + " Images From Gallery");
            } catch (NullPointerException e) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Gallery.this);
                builder.setMessage("Data Not Found!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(Gallery.this, CategoryActivity.class));
                                finish();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                return;

            }
        } catch (Exception e) {
            // Any other exception is only printed, and setup goes on.
            e.printStackTrace();
        }

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading image...");

        this.progressDialog.setCancelable(false);

        this.progressDialog.show();

        ((ImageView) findViewById(R.id.tb_close)).setOnClickListener(v -> onBackPressed());

        titleText = findViewById(R.id.tb_title);

        projection = new String[]{
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DATA
        };

        // The lists are emptied before the task refills them. imagePaths is static and may still
        // hold a previous folder.
        bucketNames.clear();
        imagePaths.clear();
        bucketCoverPaths.clear();


        new LoadImagesTask().execute();


        // Positions here index bucketNames, so position 0 opens the ALL entry.
        imagesRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, imagesRecyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    if (bucketNames != null) {

                        // loadBucketImages runs its MediaStore query on the UI thread, right
                        // inside this tap handler.
                        loadBucketImages((String) bucketNames.get(position));
                        titleText.setText((CharSequence) bucketNames.get(position));
                    }

                } catch (NullPointerException e) {

                    e.printStackTrace();
                }
                // The swap to the grid happens even if the load above threw. In that case the grid
                // shows whatever currentImagePaths already held.
                imagesRecyclerView.setVisibility(View.GONE);
                detailRecyclerView.setVisibility(View.VISIBLE);
                setupGridAdapter();
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        }));
        // progressDialog is dismissed right after the task is launched. The task's own
        // loadingDialog covers the load until onPostExecute.
        dismissProgress();

        selectButton = findViewById(R.id.select);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No Intent data is attached to the result, because the crops are already written
                // into VideoPlayActivity's static lists.
                setResult(Activity.RESULT_OK);
                finish();

            }
        });
        selectButton = findViewById(R.id.select);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // The horizontal strip shows one slot per template image.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageSlotAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The strip shows the same file_prev list that handleCropResult edits and passes to the
        // adapter again.
        adapter.setImagePaths(VideoPlayActivity.file_prev);
        adLayout = findViewById(R.id.adLAyout);


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * pendingImageIndex is the next slot to fill. For example, with maxImages 4, indexes 0 to 3
     * open the crop screen and index 4 shows the toast. pos must be a valid index into
     * currentImagePaths.
     */
    public void selectImage(int pos) {

        if (VideoCreatingActivity.pendingImageIndex < maxImages) {
            startCrop(currentImagePaths.get(pos));

        } else {
            Toast.makeText(activity, "select any image from list to change", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * The method does nothing when the dialog is null or not showing, so it can be called more
     * than once.
     */
    public final void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public void loadAllImages() {
        ArrayList<String> imagePathsCopy = new ArrayList<String>();
        // The query matches both image and video rows, newest DATE_TAKEN first. The extension test
        // below keeps only image files.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri(
                "external"), new String[]{MediaStore.Files.FileColumns.DATA},
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                null, MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");

        // On an empty result or a null cursor, the lists and the visible view stay as they were.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);

            do {
                try {

                    // A row whose path cannot be read throws here, and the empty catch below skips
                    // that row.
                    File files = new File(cursor.getString(columnIndex));

                    // The suffix match is exact, so ".jpg" and ".JPG" pass but ".Jpg" does not.
                    if (
                            files.getName().endsWith(".jpeg") || files.getName().endsWith(".JPEG") || files.getName().endsWith(".png") ||
                                    files.getName().endsWith(".PNG") || files.getName().endsWith(".webp") || files.getName().endsWith(".WEBP") ||
                                    files.getName().endsWith(".jpg") || files.getName().endsWith(".JPG")
                    ) {
                        imagePathsCopy.add(String.valueOf(files));

                    }
                } catch (Exception e666) {
                }
            } while (cursor.moveToNext());

            // imagePaths is replaced only after the full scan, so it never holds a half-filled
            // list.
            imagePaths.clear();
            imagePaths.addAll(imagePathsCopy);

            currentImagePaths.clear();
            currentImagePaths.addAll(imagePaths);
            imagesRecyclerView.setVisibility(View.GONE);
            detailRecyclerView.setVisibility(View.VISIBLE);
            setupGridAdapter();

        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * This runs on LoadImagesTask's background thread and fills only the three bucket lists, which
     * the UI reads after onPostExecute.
     */
    public void loadBuckets() {
        Cursor buckets = getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null,
                        null, MediaStore.Images.Media.DATE_ADDED);

        // totalImages is the raw row count, taken before the missing-file, extension and null-name
        // filters below.
        int totalImages = buckets.getCount();
        List<String> bucketNamesCopy = new ArrayList<>(buckets.getCount() + 1);
        List<String> bucketCoverPathsCopy = new ArrayList<>(buckets.getCount() + 1);
        List<Integer> bucketCountsCopy = new ArrayList<>(buckets.getCount() + 1);
        Set<String> bucketSet = new HashSet<>();

        //now read the buckets
        if (buckets.moveToLast()) {
            do {
                //abort if interrupted
                if (Thread.interrupted()) {
                    // Returning here, before the clears below, leaves the previous bucket lists in
                    // place.
                    return;
                }
                String bucketName =
                        buckets.getString(buckets.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String imagePath = buckets.getString(buckets.getColumnIndex(MediaStore.Images.Media.DATA));
                File file = new File(imagePath);
                // This is the same DATA column as imagePath, so files and file name the same path.
                int columnIndex = buckets.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                if (!file.exists()) {
                    //this file does not exist in the file system
                } else if (bucketSet.contains(bucketName)) {
                    //bucket already known
                } else {
                    File files = new File(buckets.getString(columnIndex));
                    if (
                            files.getName().endsWith(".jpeg") || files.getName().endsWith(".JPEG") || files.getName().endsWith(".png") ||
                                    files.getName().endsWith(".PNG") || files.getName().endsWith(".webp") || files.getName().endsWith(".WEBP") ||
                                    files.getName().endsWith(".jpg") || files.getName().endsWith(".JPG")
                    ) {
                        // Rows with a null bucket name never make a folder. loadAllImages has no
                        // bucket filter, so their images can still show under ALL.
                        if (bucketName != null) {
                            bucketNamesCopy.add(bucketName);
                            bucketCoverPathsCopy.add(imagePath);
                            bucketSet.add(bucketName);
                        }

                    }

                }
            } while (buckets.moveToPrevious());
        }
        buckets.close();

        bucketCounts.clear();
        bucketNames.clear();
        bucketCoverPaths.clear();
        bucketNames.add("ALL");
        // The ALL cover is the bucketName field. It holds the newest image path set by the task,
        // or "images" if that query found no rows.
        bucketCoverPaths.add(bucketName);
        bucketCounts.add(totalImages);
        bucketCounts.addAll(bucketCountsCopy);
        bucketNames.addAll(bucketNamesCopy);
        bucketCoverPaths.addAll(bucketCoverPathsCopy);

    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voids) {

            // Index 1 of this projection is DATA, which the read below depends on.
            String[] mIMAGE_PROJECTION = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.MIME_TYPE
            };

            Cursor cursor = Application.getAppContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mIMAGE_PROJECTION, null,
                    null, MediaStore.Images.Media.DATE_TAKEN + " DESC");


            if (cursor.moveToFirst()) {
                // This stores the file path of the newest image (newest DATE_TAKEN), not a folder
                // name. An empty result keeps the earlier value.
                bucketName = cursor.getString(1);
            }
            cursor.close();
            loadBuckets();
            // The adapter is built here on the background thread. Only onPostExecute attaches it
            // to a view.
            imageAdapter = new FolderAdapter(Gallery.this, bucketNames, bucketCoverPaths);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            imagesRecyclerView.setLayoutManager(new LinearLayoutManager(Gallery.this));
            imagesRecyclerView.setItemAnimator(new DefaultItemAnimator());
            imagesRecyclerView.setAdapter(imageAdapter);
            // onPostExecute runs on the UI thread, so the views can be touched here.
            imageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is visible
            // during the whole query.
            super.onPreExecute();

            loadingDialog = new ProgressDialog(Gallery.this);
            loadingDialog.setMessage("Loading image...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void loadBucketImages(final String bucket) {
        // The flags are cleared first. Below, one false is added for each kept image.
        selectedFlags.clear();
        if (bucket.equals("ALL")) {
            loadAllImages();
            return;
        }

        // The query sets no sort order, so walking backward gives the reverse of the provider's
        // order. The Files table holds every media type, so the extension test does the filtering.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{
                        MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATA
                }, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " =?",
                new String[]{bucket},
                null);
        List<String> imagePathsCopy = new ArrayList<>(cursor.getCount());
        Set<String> uniquePaths = new HashSet<>();
        if (cursor.moveToLast()) {
            do {
                // On interruption the method returns before replacing the lists, so the previous
                // folder's paths stay.
                if (Thread.interrupted()) {
                    return;
                }

                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                File file = new File(path);

                if (file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPEG") || file.getName().endsWith(".png") ||
                        file.getName().endsWith(".PNG") || file.getName().endsWith(".webp") || file.getName().endsWith(".WEBP") ||
                        file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")
                ) {
                    imagePathsCopy.add(path);
                    uniquePaths.add(path);
                    // The flag is added at the same step as the path, so index i of each list
                    // refers to the same image.
                    selectedFlags.add(false);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        imagePaths.clear();
        imagePaths.addAll(imagePathsCopy);

        currentImagePaths.clear();
        currentImagePaths.addAll(imagePaths);
    }


    public final void setupGridAdapter() {
        try {
            // If construction throws, the error is printed and the old gridAdapter, or null, is
            // attached below.
            gridAdapter = new ImageAdapter(this, currentImagePaths, selectedFlags);
        } catch (Exception e) {
            e.printStackTrace();
        }

        detailRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // A change duration of 0 stops the default crossfade when a single item is updated.
        detailRecyclerView.getItemAnimator().setChangeDuration(0);

        detailRecyclerView.setHasFixedSize(true);

        detailRecyclerView.setAdapter(gridAdapter);

    }

    /**
     * This listener turns raw touches into item callbacks. The GestureDetector decides whether a
     * touch sequence was a single tap or a long press.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        public ItemClickListener listener;
        public GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the up
                    // event of a tap, and that result triggers onItemClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press is reported for the child under the press point. A press over
                    // empty space reports nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // onItemClick fires only when a child lies under the touch and the detector reports a
            // finished single tap.
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls and its
            // children still get their touches.
            return false;
        }
    }

    public void startCrop(String url) {
        Intent intent = new Intent(this, CropActivity.class);
        // CropActivity receives the source path in the "mUrl" extra, and the result comes back
        // under request code 125.
        intent.putExtra("mUrl", url);
        startActivityForResult(intent, 125);
    }

    /**
     * Replaces the entry at pendingImageIndex in both imagePaths and file_prev, then moves the index
     * on. Removing and then adding at the same index keeps the list size. For example, with index
     * 2, [a,b,c,d] becomes [a,b,x,d] and the index becomes 3. An out-of-range index or a missing
     * "cropUrl" extra throws, the error is printed, and the index does not advance.
     */
    public final void handleCropResult(Intent data) {
        try {
            String path = null;
            final Uri uri = Uri.parse(data.getStringExtra("cropUrl"));
            if (uri != null) {
                path = uri.getPath();

                VideoPlayActivity.imagePaths.remove(VideoCreatingActivity.pendingImageIndex);
                VideoPlayActivity.imagePaths.add(VideoCreatingActivity.pendingImageIndex, path);

                VideoPlayActivity.file_prev.remove(VideoCreatingActivity.pendingImageIndex);
                VideoPlayActivity.file_prev.add(VideoCreatingActivity.pendingImageIndex, path);

                adapter.setImagePaths(VideoPlayActivity.file_prev);
                VideoCreatingActivity.pendingImageIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
