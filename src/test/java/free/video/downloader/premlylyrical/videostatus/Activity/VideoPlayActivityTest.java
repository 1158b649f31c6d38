/*
 * Exercises VideoPlayActivity against the HTTP server that StandInBackend runs. Helpers fetch a
 * template's details through the app's own ApiClient and Retrofit ApiService. They then place the
 * template in BaseActivity.selectedVideo, or set Notification_Receive.videoId for lookup by id,
 * and build the activity. Count reports, downloads and lookups finish off the main thread, so
 * tests poll with waitFor until a view or field reaches the expected state. Static fields shared
 * across screens are reset in setUp so one test's id or flag cannot carry into the next.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import static free.video.downloader.premlylyrical.videostatus.StandInBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.api.ApiClient;
import app.api.ApiService;

import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;

import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.Notification_Receive;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.StandInBackend;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

import utils.AppUtils;

/** Playing, saving, sharing and deleting in VideoPlayActivity, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server must be running before any template is fetched, both by the helpers here and
        // by the activity.
        StandInBackend.start();
        // Zero is the no-id value; opensATemplateById shows the activity setting it back to 0
        // after using an id.
        Notification_Receive.videoId = 0;
        MainActivity.skipAdOnResume = false;
    }

    /**
     * Asks the server afresh on every call, so the counts returned already include any view, save
     * or share reports made earlier in the test.
     */
    static VideosClass.Datas.Datass template(int id) throws Exception {
        return ApiClient.getRetrofit().create(ApiService.class).getVideoDetails(Application.signatureHash, id)
                .execute().body().getData().getDatass().get(0);
    }

    /**
     * The video must be in the static field before setup, since the screen is built from it; the
     * empty intent carries no local file path.
     */
    static VideoPlayActivity open(VideosClass.Datas.Datass video) {
        BaseActivity.selectedVideo = video;
        return Robolectric.buildActivity(VideoPlayActivity.class, new Intent()).setup().get();
    }

    static int num(String s) {
        return Integer.parseInt(s);
    }

    @Test
    public void playShowsTheCountsAndReportsTheView() throws Exception {
        VideosClass.Datas.Datass video = template(2);
        VideoPlayActivity activity = open(video);
        // Counts are numeric strings, and opening the screen reports one view, so both screen and
        // server must show the fetched value plus one, e.g. "41" becomes "42".
        String views = "" + (num(video.getVideo_view()) + 1);
        waitFor(() -> activity.viewCountView.getText().toString().equals(views));
        assertEquals(video.getVideo_share_count(), activity.shareCountView.getText().toString());
        assertEquals(views, template(2).getVideo_view());
        assertEquals("15.3k", activity.formatCount("15300"));
        assertEquals("1.2M", activity.formatCount("1234567"));
    }

    @Test
    public void saveDownloadsIntoTheSavedFolder() throws Exception {
        VideosClass.Datas.Datass video = template(3);
        VideoPlayActivity activity = open(video);
        waitFor(() -> activity.isVideoReady);
        activity.saveButton.performClick();
        // The progress dialog is already showing right after the click, before the background
        // download ends.
        assertTrue(activity.downloadDialog.isShowing());
        waitFor(() -> activity.savedButton.getVisibility() == View.VISIBLE);
        File saved = new File(AppUtils.getVideoFilePath(activity, video.getName()));
        assertTrue(saved.length() > 1024);
        assertEquals(saved.getPath(), activity.path);
        assertEquals(View.GONE, activity.saveButton.getVisibility());
        assertFalse(activity.downloadDialog.isShowing());
        String saves = "" + (num(video.getVideo_save_count()) + 1);
        waitFor(() -> activity.saveCountView.getText().toString().equals(saves));

        // Opened again, the saved copy is found and plays.
        VideoPlayActivity again = open(template(3));
        // The saved copy is found during setup itself, so the second screen needs no wait before
        // its path and saved button are checked.
        assertEquals(saved.getPath(), again.path);
        assertEquals(View.VISIBLE, again.savedButton.getVisibility());
    }

    @Test
    public void failedOrCancelledDownloadLeavesNoFile() throws Exception {
        VideosClass.Datas.Datass video = template(4);
        VideoPlayActivity activity = open(video);
        waitFor(() -> activity.player != null);
        File saved = new File(AppUtils.getVideoFilePath(activity, video.getName()));
        // The suffix gives an address the server answers with 404; the toast must carry that
        // status and no partial file may remain.
        activity.downloadVideo(video.getVideo_url() + ".missing");
        waitFor(() -> !activity.downloadDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error: Server returned HTTP 404"));
        assertFalse(saved.exists());
        assertEquals(View.GONE, activity.savedButton.getVisibility());

        // Cleared so the loop below can tell the moment the new download has opened its output
        // file.
        activity.downloadedFile = null;
        activity.saveButton.performClick();
        // Cancelled once the file is being written, before the looper sees the task end.
        while (activity.downloadedFile == null) Thread.sleep(5);
        activity.downloadDialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(activity.downloadDialog.isShowing());
        // The file check only counts once the task has really ended, since a task still running
        // could yet write or remove the file.
        waitFor(() -> activity.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(saved.exists());
        assertEquals(View.GONE, activity.savedButton.getVisibility());
    }

    @Test
    public void shareSendsTheFileWithALink() throws Exception {
        VideosClass.Datas.Datass video = template(5);
        VideoPlayActivity activity = open(video);
        waitFor(() -> activity.player != null);
        activity.shareButton.performClick();
        // The chooser starts only after background work ends; peek polls without taking the
        // intent, which is then taken once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream ends in the URL-encoded template name plus ".mp4", the same file that
        // is then checked to exist at the saved path.
        assertTrue(stream.toString().endsWith(Uri.encode(video.getName()) + ".mp4"));
        // The text must be a single link with one word-character token as its path, nothing more.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("https://links\\.example/\\w+"));
        assertTrue(new File(AppUtils.getVideoFilePath(activity, video.getName())).exists());
        // The share and save reports race on screen, so the share counter is read on the server.
        int shares = num(video.getVideo_share_count()) + 1;
        waitFor(() -> serverShares(5) == shares);

        // The shared link, opened as a link is, starts the app on that template.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT)));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // Cleared so the screen opened from the link has no preset video and must load the
        // template by the id the link leads to.
        BaseActivity.selectedVideo = null;
        VideoPlayActivity opened = Robolectric.buildActivity(VideoPlayActivity.class, next).setup().get();
        waitFor(() -> opened.selectedVideoObj != null);
        assertEquals("5", opened.selectedVideoObj.getId());
    }

    /**
     * Turns any fetch failure into an AssertionError that keeps the cause, so the method can be
     * called from a lambda without declaring checked exceptions.
     */
    static int serverShares(int id) {
        try {
            return num(template(id).getVideo_share_count());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void opensATemplateById() throws Exception {
        // Read before the screen opens, since opening reports a view and raises the server count.
        String views = "" + (num(template(7).getVideo_view()) + 1);
        Notification_Receive.videoId = 7;
        VideoPlayActivity activity = open(null);
        // The id is used up during setup: it is back to 0 before any network answer has come in.
        assertEquals(0, Notification_Receive.videoId);
        waitFor(() -> activity.player != null && activity.viewCountView.getText().toString().equals(views));
        assertEquals("7", activity.selectedVideoObj.getId());
        assertNotNull(activity.downloadDialog);
    }

    @Test
    public void unknownIdOffersRetry() throws Exception {
        // No template has this id, so each lookup fails; pressing try again must close the dialog,
        // and a new dialog must follow, while no video is ever selected.
        Notification_Receive.videoId = 999;
        VideoPlayActivity activity = open(null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.tryagain).performClick();
        assertFalse(retry.isShowing());
        waitFor(() -> ShadowDialog.getLatestDialog() != retry && ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.selectedVideoObj);
    }

    @Test
    public void localCreationDeletesAfterConfirming() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "mine.mp4");
        new FileOutputStream(video).close();
        BaseActivity.selectedVideo = null;
        Intent intent = new Intent().putExtra(AppUtils.EXTRA_VIDEO_PATH, video.getPath());
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.creationShare.getVisibility());
        assertEquals(View.GONE, activity.saveButton.getVisibility());
        assertEquals(View.GONE, activity.createButton.getVisibility());

        activity.creationDelete.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.bt_cancel).performClick();
        assertTrue(video.exists());
        activity.creationDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void errorAnswersLeaveTheScreenAsItWas() throws Exception {
        VideosClass.Datas.Datass video = template(2);
        // The count report answers 404, with no body.
        ApiClient.baseUrl = StandInBackend.server.baseAddress() + "gone/";
        ApiClient.retrofit = null;
        VideoPlayActivity activity = open(video);
        // No running calls on the OkHttp dispatcher means the view report has been answered; the
        // count must then still show the original value, formatted, not plus one.
        waitFor(() -> ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0);
        assertEquals(activity.formatCount(video.getVideo_view()), activity.viewCountView.getText().toString());

        // A template looked up by id that has no entry.
        VideosClass none = new Gson().fromJson("{\"status\":true,\"data\":{\"data\":[]}}", VideosClass.class);
        new VideoDataCallback(activity, 2).onResponse(null, Response.success(none));
        assertEquals(video, activity.selectedVideoObj);
    }

    @Test
    public void missingVideoAddressShowsDataNotFound() throws Exception {
        VideosClass.Datas.Datass video = template(6);
        // With no video address, the screen must show an alert whose positive button finishes the
        // activity without a player ever being made.
        video.setVideo_url(null);
        VideoPlayActivity activity = open(video);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(activity.player);
    }

    @Test
    public void createTwiceThenSaveBesideTheTemplatesOutputAndLeave() throws Exception {
        // Granted before create is pressed so any storage permission check the screen makes passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideosClass.Datas.Datass video = template(8);
        VideoPlayActivity activity = open(video);
        activity.createButton.performClick();
        // The first create loads three image paths; pressing create again must not add to them.
        waitFor(() -> VideoPlayActivity.imagePaths.size() == 3);
        activity.createButton.performClick();
        // Runs after the second metadata load, on the same serial executor.
        FutureTask<Void> loaded = new FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so get() returns only
        // after the second load queued ahead of it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        loaded.get();
        assertEquals(3, VideoPlayActivity.imagePaths.size());
        assertEquals(2, VideoPlayActivity.imgWidth.size());

        // With an output.mp4 among the template's assets, save still fetches the video.
        new FileOutputStream(new File(AppUtils.getAssetFolder(activity) + VideoPlayActivity.assetFolderPath, "output.mp4")).close();
        BaseActivity.selectedVideo = video;
        ActivityController<VideoPlayActivity> screen = Robolectric.buildActivity(VideoPlayActivity.class, new Intent()).setup();
        VideoPlayActivity again = screen.get();
        waitFor(() -> again.isVideoReady);
        assertTrue(again.path.endsWith("output.mp4"));
        again.saveButton.performClick();
        waitFor(() -> again.savedButton.getVisibility() == View.VISIBLE);
        assertTrue(new File(AppUtils.getVideoFilePath(again, video.getName())).length() > 1024);

        // Leaving other than by back frees the player too.
        screen.pause().stop().destroy();
        // ExoPlayer reports STATE_IDLE once stopped or released, so the player was freed by the
        // pause, stop and destroy path.
        assertEquals(Player.STATE_IDLE, again.player.getPlaybackState());
    }
}
