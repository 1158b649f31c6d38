/*
 * Writes a created video and a saved one to the paths AppUtils gives, then opens My creations
 * through MainActivity's button. It checks that the Created and Saved tabs list those paths and
 * that a tap plays the created video in VideoPlayActivity. Deleting it there after confirming
 * removes the file. Each pause-to-resume cycle of the controller makes the tabs reload from disk.
 * The test therefore cycles the controller after every file change, then checks which of grid or
 * empty view each tab shows.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.CreatedVideosFragment;
import app.fragment.SavedVideosFragment;
import app.rate.RatePagerAdapter;

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.StandInBackend;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    /**
     * Writes 2048 zero bytes, replacing any earlier file at that path, so the file exists and is
     * not empty when the tabs scan for videos.
     */
    static File video(String path) throws Exception {
        File file = new File(path);
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsCreatedAndSavedVideos_playsAndDeletesOne_emptyTabOpensTemplates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File created = video(AppUtils.getOutputVideoPath(context));
        File saved = video(AppUtils.getVideoFilePath(context, "template_3"));

        StandInBackend.start();
        // Going through the home screen's button means MyCreationActivity gets the intent the app
        // itself builds rather than a hand-made one.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_my_creation).performClick();
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class, open).setup();
        MyCreationActivity activity = controller.get();
        idle();

        RatePagerAdapter pages = (RatePagerAdapter) activity.viewPager.getAdapter();
        assertEquals("Created", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Saved", activity.tabLayout.getTabAt(1).getText());
        CreatedVideosFragment createdTab = (CreatedVideosFragment) pages.getItem(0);
        SavedVideosFragment savedTab = (SavedVideosFragment) pages.getItem(1);
        // Only one created file is written, so the Created adapter holds exactly that path at
        // index 0 and counts one item.
        assertEquals(created.getPath(), createdTab.adapter.paths.get(0));
        assertEquals(1, createdTab.recyclerView.getAdapter().getItemCount());
        assertEquals(saved.getPath(), savedTab.adapter.paths.get(0));

        // A tap plays the created video in VideoPlayActivity's local mode; delete after confirming.
        RecyclerView grid = createdTab.recyclerView;
        // Lets 100 ms of posted main-looper work run so the view holder at position 0 exists
        // before it is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        player.findViewById(R.id.creation_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_yes).performClick();
        assertFalse(created.exists());
        assertTrue(player.isFinishing());

        // Back on My creations the Created tab is fresh: empty, and its empty view opens the templates.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.VISIBLE, createdTab.emptyView.getVisibility());
        assertEquals(View.GONE, createdTab.recyclerView.getVisibility());
        createdTab.emptyView.performClick();
        assertEquals(CategoryActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The delete touched only the created file, so the Saved tab still lists its one video.
        assertEquals(1, savedTab.recyclerView.getAdapter().getItemCount());

        // Both grids show again once videos are made or saved after an empty load.
        saved.delete();
        controller.pause().stop().restart().start().resume();
        idle();
        // Reuses the same output path, so a newly created video appears where the deleted one was.
        video(AppUtils.getOutputVideoPath(context));
        video(saved.getPath());
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.VISIBLE, createdTab.recyclerView.getVisibility());
        assertEquals(View.GONE, createdTab.emptyView.getVisibility());
        assertEquals(View.VISIBLE, savedTab.recyclerView.getVisibility());
        assertEquals(View.GONE, savedTab.emptyView.getVisibility());
    }
}
