/*
 * Checks where SplashActivity routes a plain launch and a video link, and how MainActivity asks
 * for storage and opens templates from its grid. The routing tests share routeFrom, which builds
 * the splash, runs the main looper and returns the intent the splash started. A link's video id
 * lands in static Notification_Receive fields, so reset clears them after every test; otherwise a
 * later test would see an earlier link's id.
 */
package free.video.downloader.premlylyrical.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.premlylyrical.videostatus.Activity.CategoryActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.MainActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.SplashActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.VideoPlayActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void reset() {
        Notification_Receive.videoId = 0;
        Notification_Receive.hasVideoId = false;
    }

    private Intent routeFrom(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // idle() runs only tasks due by the current looper time, so the splash must route without
        // a delayed post, or the isFinishing assertion fails.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity takes the intent off the shadow's queue; it is null when nothing
        // was started, and the callers then fail on getComponent.
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void plainLaunchGoesHomeOnceTheAdFails() {
        Intent next = routeFrom(new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void linkLaunchOpensItsVideo() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.VIDEO_LINK_BASE + "7"));
        Intent next = routeFrom(launch);
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // The link's last segment, 7 here, ends up in the static fields that reset clears.
        assertEquals(7, Notification_Receive.videoId);
        assertTrue(Notification_Receive.hasVideoId);
    }

    @Test
    public void aLinkWithoutANumberGoesHome() {
        // With "x" in place of a number, the route is the same as for a plain launch.
        Intent next = routeFrom(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.VIDEO_LINK_BASE + "x")));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeAsksForStorageUntilGranted() throws Exception {
        StandInBackend.start();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(storage, Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // A grant on the application shadow holds for activities built afterwards, so a fresh
        // MainActivity finds both permissions, requests nothing and leaves no last request.
        Shadows.shadowOf(main.getApplication()).grantPermissions(storage);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(Shadows.shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void homeShowsTheLatestTemplatesAndOpensThem() throws Exception {
        StandInBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView grid = main.findViewById(R.id.rv_home_videos);
        StandInBackend.waitFor(() -> grid.getAdapter() != null);
        assertEquals(10, grid.getAdapter().getItemCount());
        // The grid lays out on the next frame.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Child 0 exists only after the layout pass above; its click must set the static
        // MainActivity.selectedVideo to the template with id "25".
        grid.getChildAt(0).findViewById(R.id.iv_theme_image).performClick();
        Intent play = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("25", MainActivity.selectedVideo.getId());

        // The earlier getNextStartedActivity already removed the play intent, so this call sees
        // the intent for the category screen.
        main.findViewById(R.id.btn_categories).performClick();
        assertEquals(CategoryActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
