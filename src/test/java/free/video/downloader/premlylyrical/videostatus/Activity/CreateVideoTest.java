/*
 * Follows one template from the play screen to a finished, saved and shared video under
 * Robolectric with native graphics. Before each test, two JPEGs are written to a camera folder and
 * their rows are inserted into an SQLite-backed media store registered under MediaStore.AUTHORITY,
 * so the app's Gallery finds them. The helpers run the looper until a condition holds, follow
 * started intents, including share choosers, and dispatch touch taps. Because Robolectric keeps no
 * activity stack, each screen is built from the intent the previous one started, and results are
 * handed back by hand through receiveResult. Other tests check that Next needs the text, that
 * cancel stops encoding, that a finished video waits for resume, that a missing picture is asked
 * for again, and that a failed save is reported.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;

import com.google.android.exoplayer2.SimpleExoPlayer;

import free.video.downloader.premlylyrical.videostatus.Crop.CropActivity;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.StandInBackend;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;
import free.video.downloader.premlylyrical.videostatus.media_gallry.Gallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import utils.AppUtils;

import static org.robolectric.Shadows.shadowOf;

/** Create from a template: slots, Gallery, Crop, the text sheet, ffmpeg, then save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateVideoTest {

    /** The device's media store for the test: one SQLite table answering MediaStore's columns. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Created in memory by onCreate and alive for as long as the provider is.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Columns carry no declared types. SQLite stores whatever the inserts give them, and
            // the queries read them back by name.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data, _display_name, bucket_display_name,"
                    + " datetaken, date_added, mime_type, media_type)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI is ignored, so image, video and file queries all read the same table.
            return db.query("files", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the caller's URI with the new row id appended, as MediaStore inserts do.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // No type, deletions or updates are supported. These return null or 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the test can pause, resume and destroy the creating screen after it is built.
     */
    ActivityController<VideoCreatingActivity> creating;

    @Before
    public void setUp() throws Exception {
        // The save screen's home button sets this flag to true, so it is reset first for the later
        // assertion to mean something.
        MainActivity.skipAdOnResume = false;
        StandInBackend.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under the real MediaStore authority, so the app's queries and the inserts
        // below reach this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // pic0 is 400x400 blue with a red 200x200 square in the middle. pic1 is 400x300 and all
        // red.
        int[] colours = {Color.BLUE, Color.RED};
        for (int i = 0; i < colours.length; i++) {
            File picture = new File(camera, "pic" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(400, 400 - 100 * i, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            if (i == 0) {
                // The older photo, last in the gallery, is square, with a red square in the middle.
                Paint red = new Paint();
                red.setColor(Color.RED);
                new Canvas(bitmap).drawRect(100, 100, 300, 300, red);
            }
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, picture.getPath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            // pic1 gets the later dates, 1001 against 1000, which puts it first in the gallery.
            row.put(MediaStore.Images.Media.DATE_TAKEN, 1000 + i);
            row.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** Runs the main looper (with its clock) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds. Each pass moves the looper clock 50 ms and also sleeps 20 ms
        // in real time, so background threads such as network calls and encoding can progress.
        long end = System.nanoTime() + 20_000_000_000L;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checked after the loop, so a timeout fails here with the last result of the condition.
        assertTrue("timed out", met);
    }

    /** The next activity started for the target class, or the next share chooser's intent (target null). */
    Intent started(Class<?> target) throws InterruptedException {
        // One-element array, so the lambda can hand the intent it found back out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Skips intents aimed at other classes, or anything but a chooser when target is null,
            // until a match turns up or the queue is empty.
            while (next != null && !(target == null ? Intent.ACTION_CHOOSER.equals(next.getAction())
                    : next.getComponent() != null && next.getComponent().getClassName().equals(target.getName()))) {
                next = shadowOf(app).getNextStartedActivity();
            }
            return (found[0] = next) != null;
        });
        // For a chooser, returns the intent it wraps, which carries the package, text and stream
        // being shared.
        return target == null ? found[0].getParcelableExtra(Intent.EXTRA_INTENT) : found[0];
    }

    /** A tap as the finger gives it, for lists that listen to touches rather than clicks. */
    static void tap(RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        // Touches the centre of the child at that position. Both events land at the same point, 50
        // ms apart.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A released player's playback thread ends. */
    static void assertReleased(SimpleExoPlayer player) throws InterruptedException {
        Thread playback = player.getPlaybackLooper().getThread();
        // Waits at most 2 seconds for the thread before checking that it has ended.
        playback.join(2000);
        assertFalse(playback.isAlive());
    }

    /** Red, give or take the JPEG's rounding. */
    static boolean red(int pixel) {
        // Thresholds allow for JPEG rounding. A pure red pixel passes, while the blue background
        // and blended edge pixels fail.
        return Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) < 80;
    }

    /** Template 1 opened in VideoPlayActivity, Create tapped: the zip is fetched and the slots open. */
    VideoCreatingActivity create() throws Exception {
        // Template 1 is fetched through the API with the app's signature hash as the key, and set
        // as the selected video the play screen opens.
        BaseActivity.selectedVideo = ApiClient.getRetrofit().create(ApiService.class)
                .getVideoDetails(free.video.downloader.premlylyrical.videostatus.Application.signatureHash, 1)
                .execute().body().getData().getDatass().get(0);
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        play.findViewById(R.id.create_button).performClick();
        Intent open = started(VideoCreatingActivity.class);
        // The intent to the creating screen can be started before the template's files are ready.
        // The wait is for all three image paths.
        waitFor(() -> VideoPlayActivity.imagePaths.size() == 3);
        creating = Robolectric.buildActivity(VideoCreatingActivity.class, open).setup();
        VideoCreatingActivity create = creating.get();
        // Ready once all three slots are laid out in the list.
        waitFor(() -> create.recyclerView.getChildCount() == 3);
        return create;
    }

    void fillText(VideoCreatingActivity create, String text) {
        // Position 2 is the text slot. Its sheet holds one EditText per text field inside
        // frametexts.
        create.recyclerView.getLayoutManager().findViewByPosition(2).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) ((LinearLayout) sheet.findViewById(R.id.frametexts)).getChildAt(0)).setText(text);
        sheet.findViewById(R.id.save).performClick();
    }

    @Test
    public void createsVideoFromPickedCroppedImagesAndText_thenSavesAndShares() throws Exception {
        VideoCreatingActivity create = create();
        // Slot 0 opens Gallery for picking pictures.
        create.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        Intent toGallery = started(Gallery.class);
        Gallery gallery = Robolectric.buildActivity(Gallery.class, toGallery).setup().get();
        // Two buckets appear in the list, and the camera folder is the second.
        waitFor(() -> gallery.imagesRecyclerView.getChildCount() == 2);
        assertEquals("Camera", gallery.bucketNames.get(1));
        // Gallery's bucket list reacts to touch events, not clicks, so a real tap is dispatched.
        tap(gallery.imagesRecyclerView, 0);
        waitFor(() -> gallery.detailRecyclerView.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            gallery.detailRecyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_thumb).performClick();
            Intent toCrop = started(CropActivity.class);
            CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
            // The second thumbnail is the older, square pic0. It is cropped in Full mode, which
            // fits the whole image into the slot.
            if (i == 1) {
                crop.findViewById(R.id.btnFull).performClick();
                waitFor(() -> crop.backgroundImage.getDrawable() != null);
            }
            crop.findViewById(R.id.imgDone).performClick();
            // Robolectric runs no activity stack: the crop's result is handed back as Android would.
            shadowOf(gallery).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        }
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Decodes only the size. Every cropped slot comes out 360x640.
        BitmapFactory.decodeFile(VideoPlayActivity.imagePaths.get(1), size);
        assertEquals(360, size.outWidth);
        assertEquals(640, size.outHeight);
        // Picked in Full mode for the 9:16 slot, the red square stays square.
        Bitmap slot = BitmapFactory.decodeFile(VideoPlayActivity.imagePaths.get(1));
        int wide = 0, high = 0;
        // Worked example: the 400 px photo fits into a 360 px width, a scale of 0.9, so the 200 px
        // red square becomes 180 px each way. A stretched image would give a taller or wider run.
        for (int x = 0; x < 360; x++) if (red(slot.getPixel(x, 320))) wide++;
        for (int y = 0; y < 640; y++) if (red(slot.getPixel(180, y))) high++;
        assertEquals(180, wide, 2);
        assertEquals(180, high, 2);
        // After the crops, the preview list holds the same paths as the image paths.
        assertEquals(VideoPlayActivity.imagePaths, VideoPlayActivity.file_prev);
        gallery.findViewById(R.id.select).performClick();
        // Select finishes Gallery with its result, which is then handed to the creating screen by
        // hand.
        shadowOf(create).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        fillText(create, "Asha");
        assertEquals("Asha", VideoPlayActivity.imageFiles.get(0));
        // Counters for template t1 on the server. The fourth entry is expected to grow by one once
        // a video is made.
        int[] counters = StandInBackend.server.counts.get("t1");
        int creations = counters[3];
        create.nextButton.performClick();
        // Next with the text filled shows the progress dialog and starts encoding.
        assertTrue(create.progressDialog.isShowing());
        Intent toSave = started(SaveShareVideoActivity.class);
        assertTrue(create.progressBar.getProgress() > 0);
        File made = new File(toSave.getStringExtra(AppUtils.EXTRA_VIDEO_PATH));
        byte[] head = new byte[8];
        try (RandomAccessFile in = new RandomAccessFile(made, "r")) {
            in.readFully(head);
        }
        // Bytes 4 to 7 of an MP4 file are the "ftyp" box type, so a valid container was written.
        assertEquals("ftyp", new String(head, 4, 4));
        waitFor(() -> counters[3] == creations + 1);

        ActivityController<SaveShareVideoActivity> saving = Robolectric.buildActivity(SaveShareVideoActivity.class, toSave).setup();
        SaveShareVideoActivity save = saving.get();
        File saved = new File(save.savedVideoPath);
        // The video is saved into the app's created-videos folder, and the temporary file the
        // encoder wrote is moved away.
        assertEquals(AppUtils.getCreatedVideosPath(app), saved.getParent() + File.separator);
        assertTrue(saved.length() > 0);
        assertFalse(made.exists());
        assertEquals("Video Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());

        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.Main";
        // Registering the package for this intent makes the app treat it as installed, so the
        // share button can target it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage("com.whatsapp"), whatsapp);
        save.findViewById(R.id.iv_whatsapp).performClick();
        // The share button opens a chooser whose inner intent is bound to that package and carries
        // a link and the video stream.
        Intent toWhatsapp = started(null);
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        String link = toWhatsapp.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("https://share.example/"));
        assertNotNull(toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        save.findViewById(R.id.iv_more).performClick();
        Intent toAny = started(null);
        // The more button shares the same link to any app, typed as video.
        assertNull(toAny.getPackage());
        assertEquals(link, toAny.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("video/*", toAny.getType());
        save.findViewById(R.id.home).performClick();
        assertTrue(save.isFinishing());
        // Going home finishes the save screen and sets the flag that skips the ad when the main
        // screen resumes.
        assertTrue(MainActivity.skipAdOnResume);
        // Both screens let their players go when they are destroyed.
        saving.destroy();
        assertReleased(save.player);
        creating.destroy();
        assertReleased(create.player);
    }

    @Test
    public void nextWantsTheText_andCancelStopsTheEncoding() throws Exception {
        VideoCreatingActivity create = create();
        create.nextButton.performClick();
        // Without text, Next only shows a toast and starts no encoding.
        assertEquals(app.getString(R.string.please_add_text), ShadowToast.getTextOfLatestToast());
        assertFalse(create.progressDialog.isShowing());

        fillText(create, "Ravi");
        create.nextButton.performClick();
        assertTrue(create.progressDialog.isShowing());
        // Cancel closes the dialog, and the encoding task ends without finishing the video or
        // opening any screen.
        create.progressDialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(create.progressDialog.isShowing());
        waitFor(() -> create.encodeTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(create.encodeFinished);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Made while the user is in another app, the video opens on the return, not before.
        create.nextButton.performClick();
        // Paused during encoding: once the task is finished, the save screen still waits for the
        // resume below before it opens.
        creating.pause();
        waitFor(() -> create.encodeTask.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(shadowOf(app).getNextStartedActivity());
        creating.resume();
        started(SaveShareVideoActivity.class);

        // The text slot dragged first and the second picture gone: Next asks for that picture.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(create.recyclerView.getItemDecorationAt(0), "mCallback");
        drag.onMove(create.recyclerView, create.recyclerView.findViewHolderForAdapterPosition(2),
                create.recyclerView.findViewHolderForAdapterPosition(0));
        // With the second preview picture deleted, Next asks whether to replace it. Yes opens
        // Gallery and records index 1 as the picture still pending.
        assertTrue(new File(VideoPlayActivity.file_prev.get(1)).delete());
        new File("text").delete(); // left in the working folder by Robolectric's decoder, not on a device
        create.nextButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        started(Gallery.class);
        assertEquals(1, VideoCreatingActivity.pendingImageIndex);
    }

    @Test
    public void aFailedSaveIsNotToldAsSaved() {
        // The path points at no file, so the save screen must report a failure and not claim a
        // save.
        Intent toSave = new Intent(app, SaveShareVideoActivity.class).putExtra(AppUtils.EXTRA_VIDEO_PATH, "/missing.mp4");
        Robolectric.buildActivity(SaveShareVideoActivity.class, toSave).setup();
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
    }
}
