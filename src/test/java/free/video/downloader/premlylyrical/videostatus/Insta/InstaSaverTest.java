/*
 * Tests InstaCreationActivity and the screens it opens against StandInBackend's server. Stories
 * load into rv_stories, and a download goes through StoriesListAdapter.downloaddate, reporting on
 * a notification under id 150. Files saved in AppUtils.instaFolderPath feed the saved list and
 * InstaStatusShowActivity. Network answers arrive off the main thread, so each check goes through
 * waitFor, which pumps the main looper until the condition holds. setUp starts the server and
 * empties the folder, so every test begins with no saved files.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import static free.video.downloader.premlylyrical.videostatus.StandInBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.smarteist.autoimageslider.SliderView;

import free.video.downloader.premlylyrical.videostatus.Activity.InstaStatusShowActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.MainActivity;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.StandInBackend;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import utils.AppUtils;

/** The Instagram saver: story download from the stand-in server, the saved list, the how-to. */
@RunWith(RobolectricTestRunner.class)
public class InstaSaverTest {

    File folder = new File(AppUtils.instaFolderPath);

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
        folder.mkdirs();
        // Only files directly inside the folder are deleted. mkdirs just before makes sure
        // listFiles has a folder to read.
        for (File f : folder.listFiles()) f.delete();
    }

    static Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The download code posts and updates its notification under this id.
        return shadowOf(nm).getNotification(150);
    }

    static String title(Notification n) {
        // The title is read from the notification extras as a CharSequence.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void downloadsStoryVideoThenListsOpensSharesAndDeletesIt() throws Exception {
        // An older image and a file that is no media are there already.
        File old = new File(folder, "old.jpg");
        // old.jpg is backdated by 100 seconds so the new download sorts before it. notes.txt must
        // stay out of the list, which is why the list below has 2 items.
        old.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 100000);
        new File(folder, "notes.txt").createNewFile();

        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_insta_saver).performClick();
        ActivityController<InstaCreationActivity> controller =
                Robolectric.buildActivity(InstaCreationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        InstaCreationActivity saver = controller.get();
        RecyclerView stories = saver.findViewById(R.id.rv_stories);
        // The server's stories give three rows. Row 0 shows no play icon and row 1 does.
        waitFor(() -> stories.getChildCount() == 3);
        assertEquals(View.GONE, stories.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, stories.getChildAt(1).findViewById(R.id.iv_play).getVisibility());

        stories.getChildAt(1).findViewById(R.id.tv_download).performClick();
        // Right after the tap the notification reads "Start downloading". When the toast confirms
        // the download it reads "Downloaded".
        assertEquals("Start downloading", title(notification()));
        waitFor(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        File video = new File(folder, "story_3155002.mp4");
        // The downloaded file must be exactly as long as the file the server serves.
        assertEquals(new File("stubs/server/data/media/l.mp4").length(), video.length());
        assertEquals("Downloaded", title(notification()));

        // Pausing and resuming reloads the saved list, which now holds the video and old.jpg.
        controller.pause().resume();
        RecyclerView list = saver.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent show = shadowOf(saver).getNextStartedActivity();
        // The intent carries the whole list under "data" and the tapped index under "position".
        // The tapped first item is the new video, and index 1 is the older image.
        assertEquals(video.getAbsolutePath(), show.getStringArrayListExtra("data").get(show.getIntExtra("position", -1)));
        assertEquals(old.getAbsolutePath(), show.getStringArrayListExtra("data").get(1));

        ActivityController<InstaStatusShowActivity> shown = Robolectric.buildActivity(InstaStatusShowActivity.class, show).setup();
        InstaStatusShowActivity player = shown.get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.video).getVisibility());
        player.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("story_3155002.mp4"));

        player.findViewById(R.id.delete).performClick();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
        shown.pause().stop().destroy();
        // sharedPlayer is static. After the viewer is destroyed it must be back in the idle state.
        assertEquals(Player.STATE_IDLE, InstaStatusShowActivity.sharedPlayer.getPlaybackState());
    }

    @Test
    public void notificationShowsProgress_andFailure() throws Exception {
        // The adapter is built with null for its second argument and only used to start a download
        // directly.
        new StoriesListAdapter(RuntimeEnvironment.getApplication(), null)
                .downloaddate(StandInBackend.server.baseAddress() + "media/l.mp4", AppUtils.instaFolderPath, "story_2.mp4");
        // Once the file is whole, each callback waits its turn on the main looper.
        while (new File(folder, "story_2.mp4").length() < new File("stubs/server/data/media/l.mp4").length()) Thread.sleep(20);
        // The extra pause lets the download's remaining callbacks queue up before any of them run.
        Thread.sleep(300);
        Notification n;
        // Tasks run one at a time, so the notification can be seen in its "100%" state before
        // later tasks change it. The loop stops at the first notification whose progress is no
        // longer indeterminate.
        do {
            shadowOf(Looper.getMainLooper()).runOneTask();
            n = notification();
        } while (n.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        assertEquals("Start downloading", title(n));
        assertEquals("100%", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The remaining tasks are drained so they do not mix with the next download.
        shadowOf(Looper.getMainLooper()).idle();

        new StoriesListAdapter(RuntimeEnvironment.getApplication(), null)
                .downloaddate(StandInBackend.server.baseAddress() + "media/gone.jpg", AppUtils.instaFolderPath, "story_1.png");
        waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download Failed", title(notification()));
        assertEquals("Failed", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void howToShowsFourPagesAndTheLastClosesIt() throws Exception {
        Activity saver = Robolectric.buildActivity(InstaCreationActivity.class).setup().get();
        saver.findViewById(R.id.howTo).performClick();
        Activity howTo = Robolectric.buildActivity(Insta_Slider_Activity.class, shadowOf(saver).getNextStartedActivity()).setup().get();
        SliderView slider = howTo.findViewById(R.id.imageSlider);
        assertEquals(4, slider.getAdapter().getCount());
        // On the first page the close text is hidden.
        assertEquals(View.GONE, ((ViewGroup) slider.getChildAt(0)).findViewById(R.id.tv_auto_image_slider).getVisibility());
        slider.setCurrentItem(3);
        View close = null;
        // The slider can hold several pages as children, so the visible close text is searched for
        // among them. If none is visible, close stays null and the click throws.
        for (int i = 0; i < slider.getChildCount(); i++) {
            View c = slider.getChildAt(i).findViewById(R.id.tv_auto_image_slider);
            if (c.getVisibility() == View.VISIBLE) close = c;
        }
        close.performClick();
        assertTrue(howTo.isFinishing());
    }

    @Test
    public void tapOnAStoryPictureShowsItFullSizeAndCloses() throws Exception {
        InstaCreationActivity saver = Robolectric.buildActivity(InstaCreationActivity.class).setup().get();
        RecyclerView stories = saver.findViewById(R.id.rv_stories);
        waitFor(() -> stories.getChildCount() == 3);
        // Tapping a story picture stores its address in the static AppUtils.imageUrl and starts
        // FullImage_Activity.
        stories.getChildAt(0).findViewById(R.id.pcw).performClick();
        Intent open = shadowOf(saver).getNextStartedActivity();
        assertEquals(FullImage_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(StandInBackend.server.baseAddress() + "media/p2.jpg", AppUtils.imageUrl);
        FullImage_Activity full = Robolectric.buildActivity(FullImage_Activity.class, open).setup().get();
        // The picture loads asynchronously, so the test waits for a drawable before closing.
        waitFor(() -> full.imgfull.getDrawable() != null);
        full.closeimg.performClick();
        assertTrue(full.isFinishing());
    }
}
