/*
 * Drives StatusViewActivity, the short-video feed, against StandInBackend: paging, the category
 * strip, taps on the player, likes, shares, downloads and failure dialogs. Helpers send synthetic
 * touches, scroll to a row and let the looper run (row), and print the feed as ids with "ad" for
 * view type 1 (ids), which most assertions compare. counters reads a video's counters back through
 * the app's own ApiService, and serve points that client at another URL. Feed state is read from
 * static fields of StatusViewActivity.
 */
package free.video.downloader.premlylyrical.videostatus.videostatus;

import static free.video.downloader.premlylyrical.videostatus.StandInBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiClient;
import app.ui.watch.ApiService;
import app.ui.watch.VideoAdapter;
import free.video.downloader.premlylyrical.videostatus.Activity.CategoryActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.MainActivity;
import free.video.downloader.premlylyrical.videostatus.Insta.SharePrefs;
import free.video.downloader.premlylyrical.videostatus.Model.EffectClass1;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.StandInBackend;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The short-video feed against the stand-in backend's feed (Love 1-6, Funny 7-10, Sad 11-12). */
@RunWith(RobolectricTestRunner.class)
public class StatusFeedTest {
    StatusViewActivity a;

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        // Nulled so no instance made for an earlier test's application carries over; the like flag
        // checked later must come from this test.
        SharePrefs.instance = null;
    }

    static void settle() {
        // Advances the paused main looper 100 ms and runs what falls due, which is enough for
        // pending layout and posted callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** views, shares, saves and likes of a feed video, as the server has them now. */
    static String counters(int cat, String id) throws Exception {
        // Walks pages 1, 2, ... of category cat with blocking execute() calls on the test thread
        // and returns at the first video with the id; the result reads views/shares/saves/likes,
        // so 1 share, 1 save and 41 likes end in "/1/1/41".
        for (int page = 1; ; page++) {
            for (EffectClass1.Datas.Datass v : ApiClient.getVideoStatusRetrofit().create(ApiService.class)
                    .getVideos("", cat, page).execute().body().getData().getDatass()) {
                if (v.getId().equals(id)) {
                    return v.getVideo_view() + "/" + v.getVideo_share_count() + "/" + v.getVideo_save_count() + "/" + v.getVideo_like();
                }
            }
        }
    }

    static void touch(View v, long time, int action) {
        MotionEvent e = MotionEvent.obtain(time, time, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View v) {
        // Down and up come 10 ms apart, well inside the long-press timeout, so the view sees a
        // single tap.
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN);
        touch(v, t + 10, MotionEvent.ACTION_UP);
    }

    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, t, MotionEvent.ACTION_DOWN);
        touch(v, t + 10, MotionEvent.ACTION_UP);
        // The second down comes 100 ms after the first, inside Android's 300 ms double-tap window.
        touch(v, t + 100, MotionEvent.ACTION_DOWN);
        touch(v, t + 110, MotionEvent.ACTION_UP);
    }

    VideoAdapter.VideoViewHolder row(int position) {
        // scrollToPosition only requests the scroll; without settle no holder is laid out and
        // findViewHolderForAdapterPosition returns null.
        a.videoRecycler.scrollToPosition(position);
        settle();
        return (VideoAdapter.VideoViewHolder) a.videoRecycler.findViewHolderForAdapterPosition(position);
    }

    String ids() {
        StringBuilder s = new StringBuilder();
        for (EffectClass1.Datas.Datass v : StatusViewActivity.videos) s.append(v.getViewType() == 1 ? "ad" : v.getId()).append(' ');
        return s.toString().trim();
    }

    void openFromHome() throws Exception {
        // Storage access was granted when home asked for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed is built from the very intent that home started, so any extras home sets reach
        // it.
        home.findViewById(R.id.btn_status_feed).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusViewActivity.class.getName(), next.getComponent().getClassName());
        a = Robolectric.buildActivity(StatusViewActivity.class, next).setup().get();
        waitFor(() -> a.videoAdapter != null && StatusViewActivity.videos.size() == 4);
        settle();
    }

    @Test
    public void feedPagesSwitchesCategoryLikesSharesAndDownloads() throws Exception {
        openFromHome();
        assertEquals(3, a.categoryRecycler.getChildCount());
        assertEquals("#Love", ((TextView) a.categoryRecycler.getChildAt(0)).getText().toString());
        assertEquals("#Funny", ((TextView) a.categoryRecycler.getChildAt(1)).getText().toString());
        assertEquals("1 2 3 4", ids());
        assertEquals("asha", row(0).nameView.getText().toString());
        // The video in view plays; a tap pauses it and another starts it again.
        View player = row(0).playerView;
        assertTrue(StatusViewActivity.player.getPlayWhenReady());
        tap(player);
        assertFalse(StatusViewActivity.player.getPlayWhenReady());
        tap(player);
        assertTrue(StatusViewActivity.player.getPlayWhenReady());

        // Near the end the next page comes, with an ad slot after the fifth video, which stays empty.
        row(3);
        // Worked count: Love holds six videos and four came on page one. Page two adds 5 and 6,
        // and the ad entry after the fifth video makes 4 + 3 = 7.
        waitFor(() -> StatusViewActivity.videos.size() == 7);
        assertEquals("1 2 3 4 5 ad 6", ids());
        assertEquals(0, ((ViewGroup) row(5).itemView.findViewById(R.id.native_ad_container)).getChildCount());
        // Love has no third page: the feed goes on with Funny, selected in the strip.
        row(6);
        // Funny's first page adds 7 to 10 plus a second ad entry after the tenth video: 7 + 5 =
        // 12.
        waitFor(() -> StatusViewActivity.videos.size() == 12);
        assertEquals("1 2 3 4 5 ad 6 7 8 9 10 ad", ids());
        assertTrue(StatusViewActivity.categories.get(1).isSelected());

        // A tap on Sad in the strip replaces the feed with its videos.
        View sad = a.categoryLayoutManager.findViewByPosition(2);
        // The touch goes to the strip's RecyclerView at the child's position rather than to the
        // child itself, so a listener at list level receives it.
        tap(a.categoryRecycler, sad);
        waitFor(() -> "11 12".equals(ids()));
        settle();
        assertTrue(StatusViewActivity.categories.get(2).isSelected());
        assertFalse(StatusViewActivity.categories.get(1).isSelected());

        // Like: the count comes from the server, and the app remembers a like; a second tap likes
        // no more.
        VideoAdapter.VideoViewHolder h = row(0);
        h.likeIcon.performClick();
        waitFor(() -> "41".equals(h.likeCountView.getText().toString()));
        // This second click must not count: counters later still shows 41 likes for video 11.
        h.likeIcon.performClick();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("SharePrefs", Context.MODE_PRIVATE).getBoolean(SharePrefs.ISLIKED, false));

        // Share: a tap makes the saved folder, downloads the video and shares it.
        File saved = new File(Environment.getExternalStorageDirectory(), "statusapp.example/Status Saved");
        h.shareCountView.performClick();
        // Checked right after the click, before any wait. TestApplication empties external storage
        // for each test, so an earlier run cannot have left the folder.
        assertTrue(saved.isDirectory());
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent carries the file's
        // Uri in EXTRA_STREAM.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.toString().endsWith("s11.mp4"));
        assertTrue(new File(saved, "s11.mp4").length() > 0);

        // Download: the save icon fetches the file; a second tap finds it there.
        VideoAdapter.VideoViewHolder h2 = row(1);
        h2.saveIcon.performClick();
        waitFor(() -> "1".equals(h2.saveCountView.getText().toString()));
        assertTrue(new File(saved, "s12.mp4").length() > 0);
        h2.saveIcon.performClick();
        assertEquals("Already downloaded...", ShadowToast.getTextOfLatestToast());

        // The backend counted every action: views / shares / saves / likes.
        String v11 = counters(3, "11"), v12 = counters(3, "12");
        // Video 11 was shared, saved and liked once each; video 12 was only saved, so its shares
        // stay 0 and its likes stay 74.
        assertTrue(v11, v11.endsWith("/1/1/41"));
        assertTrue(v12, v12.endsWith("/0/1/74"));
        assertFalse(v12.startsWith("564/"));

        // Sad has run out; a tap on Love gives a feed that pages again.
        tap(a.categoryRecycler, a.categoryLayoutManager.findViewByPosition(0));
        waitFor(() -> "1 2 3 ad 4".equals(ids()));
        row(4);
        waitFor(() -> ids().endsWith(" 6"));
    }

    static void tap(ViewGroup parent, View child) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events carry down time t, and the up is stamped 10 ms later; the coordinates
            // are the child's centre in the parent's space, taken from getLeft and getTop.
            MotionEvent e = MotionEvent.obtain(t, t + (action == MotionEvent.ACTION_UP ? 10 : 0), action,
                    child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0);
            parent.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    @Test
    public void doubleTapLikesOnceWhileARequestIsPending() throws Exception {
        openFromHome();
        View player = row(0).playerView;
        doubleTap(player);
        doubleTap(player);
        waitFor(() -> "1".equals(StatusViewActivity.videos.get(0).getLiked()));
        assertEquals("24", StatusViewActivity.videos.get(0).getVideo_like());
        // Row and server both read 24; had the second double tap counted as well, both would read
        // 25.
        assertTrue(counters(1, "1").endsWith("/24"));
    }

    @Test
    public void tapsActOnTheTappedRowsPlayer() throws Exception {
        openFromHome();
        View top = row(1).playerView;
        // Half a row on, the next row plays while the top one is still in view.
        a.videoRecycler.scrollBy(0, a.videoRecycler.getHeight() / 2);
        View next = a.videoLayoutManager.findViewByPosition(2).findViewById(R.id.playerview);
        assertTrue(StatusViewActivity.player.getPlayWhenReady());
        // Taps and double taps on the top row leave the video below as it was.
        tap(top);
        assertTrue(StatusViewActivity.player.getPlayWhenReady());
        tap(next);
        tap(top);
        doubleTap(top);
        // Sequence: a tap on the top row leaves playback running, a tap on the next row pauses it,
        // and the later tap and double tap on the top row leave it paused.
        assertFalse(StatusViewActivity.player.getPlayWhenReady());
    }

    @Test
    public void aDownloadShowsOnItsOwnRowOnly() throws Exception {
        openFromHome();
        row(3);
        waitFor(() -> StatusViewActivity.videos.size() == 7);
        VideoAdapter.VideoViewHolder h = row(0);
        h.saveIcon.performClick();
        // Scrolled on while the first video downloads, its row's holder comes to show another.
        for (int i = 0; i < 4; i++) a.videoRecycler.scrollBy(0, a.videoRecycler.getHeight());
        // The holder now shows a later position, so neither the running download's progress bar
        // nor its finished state may appear on it.
        assertTrue(h.getLayoutPosition() > 0);
        assertEquals(View.INVISIBLE, h.progressBar.getVisibility());
        waitFor(() -> !a.videoAdapter.downloading);
        assertEquals(R.drawable.save, shadowOf(h.saveIcon.getDrawable()).getCreatedFromResId());
    }

    static void serve(String url) {
        ApiClient.videoStatusUrl = url;
        // Both fields change together, because a Retrofit already built would otherwise keep the
        // old URL.
        ApiClient.videoStatusRetrofit = null;
    }

    @Test
    public void feedGoesOnAfterFailedAnswersAreDismissedWithBack() throws Exception {
        openFromHome();
        String url = ApiClient.videoStatusUrl;
        // The next page fails on the network; after back the end of the feed asks for it again.
        serve("http://127.0.0.1:1/");
        row(3);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().onBackPressed();
        serve(url);
        // Moving to row 2 and back to row 3 brings the list to its end again, and that is what
        // asks for the page again.
        row(2);
        row(3);
        waitFor(() -> "1 2 3 4 5 ad 6".equals(ids()));

        // A category whose first page has no answer; after back a tap on it a second later loads it.
        serve(url.replace("video-status", "missing"));
        View funny = a.categoryLayoutManager.findViewByPosition(1);
        tap(a.categoryRecycler, funny);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().onBackPressed();
        serve(url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(a.categoryRecycler, funny);
        waitFor(() -> ids().startsWith("7 8 9 10"));

        // A like that gets no answer; after it the next double tap likes.
        EffectClass1.Datas.Datass v = StatusViewActivity.videos.get(0);
        View player = row(0).playerView;
        serve(url.replace("video-status", "missing"));
        doubleTap(player);
        serve(url);
        // The condition double-taps again on every check until the like is recorded, because the
        // first double tap went to the unknown path.
        waitFor(() -> {
            if (!"1".equals(v.getLiked())) doubleTap(player);
            return "1".equals(v.getLiked());
        });
        assertEquals("8", v.getVideo_like());
    }

    @Test
    public void offlineAndFailedAnswersShowTheirDialogs() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the activity, built here without an intent, shows its offline
        // dialog during setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        a = Robolectric.buildActivity(StatusViewActivity.class).setup().get();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        // Back in reach, a tap on the dialog loads the feed.
        shadowOf(cm).setActiveNetworkInfo(online);
        offline.findViewById(R.id.dialog_ll).performClick();
        assertFalse(offline.isShowing());
        waitFor(() -> a.videoAdapter != null && StatusViewActivity.videos.size() == 4);

        // A server that does not know the path: the error dialog leads to the template browser.
        ApiClient.videoStatusUrl = ApiClient.videoStatusUrl.replace("video-status", "missing");
        ApiClient.videoStatusRetrofit = null;
        StatusViewActivity b = Robolectric.buildActivity(StatusViewActivity.class).setup().get();
        // The check skips the offline dialog, which stays the latest until the new failure shows
        // its own.
        waitFor(() -> ShadowDialog.getLatestDialog() != offline && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tryagain).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
