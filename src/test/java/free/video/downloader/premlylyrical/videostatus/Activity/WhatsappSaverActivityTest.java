/*
 * Runs WhatsappSaverActivity end to end under Robolectric. Status files are written into the
 * statuses folder on external storage, then the activity is built. The two tab fragments are taken
 * from the pager adapter so the tests can read their fields directly. Helpers click or long-press
 * grid items, turn the next started intent into a StatusShowActivity, and take the activity
 * through a full pause-to-resume cycle so both tabs rescan their folders. open() must run before
 * any helper that reads controller, activity, statusTab or savedTab.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.SavedStatusFragment;
import app.fragment.WhatsAppStatusFragment;
import app.rate.RatePagerAdapter;

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.StandInBackend;
import free.video.downloader.premlylyrical.videostatus.nativead.NativeClass;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class WhatsappSaverActivityTest {
    /**
     * The status tab lists this folder. Copies go to vault, which is AppUtils.saveFolderPath, and
     * the saved tab lists that folder.
     */
    File statuses;
    File vault;
    ActivityController<WhatsappSaverActivity> controller;
    WhatsappSaverActivity activity;
    WhatsAppStatusFragment statusTab;
    SavedStatusFragment savedTab;

    @Before
    public void storage() throws Exception {
        // Both folders are set before every test, so the tests' expected paths are built from the
        // same locations the activity reads.
        vault = new File(AppUtils.saveFolderPath);
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    File status(String name) throws Exception {
        // mkdirs lets the first status() call create the folder. missingAndEmptyStatusFolders
        // depends on the folder not existing until something creates it.
        statuses.mkdirs();
        File file = new File(statuses, name);
        // Each status is 2048 zero bytes. The tests only ever check names, paths and existence,
        // never the content.
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }

    void open() {
        // setup() takes the activity through creation to resumed. The idle that follows drains
        // posted work so the fragments have loaded their lists before any assertion.
        controller = Robolectric.buildActivity(WhatsappSaverActivity.class).setup();
        activity = controller.get();
        idle();
        // Index 0 is the status tab and index 1 the saved tab. The tests assume getItem returns
        // the same fragment instances the pager shows.
        RatePagerAdapter pages = (RatePagerAdapter) activity.viewPager.getAdapter();
        statusTab = (WhatsAppStatusFragment) pages.getItem(0);
        savedTab = (SavedStatusFragment) pages.getItem(1);
    }

    void comeBack() {
        // A full stop and restart. The tests call this after saving or deleting, and the later
        // assertions on savedPaths and item counts only hold once the tabs have reloaded.
        controller.pause().stop().restart().start().resume();
        idle();
    }

    static void idle() {
        // Runs every task due now on the main looper, without moving its clock forward.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static View item(RecyclerView grid, int position) {
        // Lets the window lay the grid out, as a frame would on a device.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // asking for a position past the last item throws a NullPointerException here.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static StatusShowActivity show(WhatsappSaverActivity from, RecyclerView grid, int position) {
        // The click must start exactly one activity. getNextStartedActivity removes that intent
        // from the queue, so each show call pairs with one click.
        item(grid, position).performClick();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(StatusShowActivity.class, intent).setup().get();
    }

    static void longPress(RecyclerView grid, int position) {
        View child = item(grid, position);
        // The touch lands 10 pixels inside the child's top-left corner, in the grid's coordinates,
        // so the grid routes it to that child.
        float x = child.getLeft() + 10, y = child.getTop() + 10;
        long now = SystemClock.uptimeMillis();
        // The down event is followed by one second of looper time, well past the platform
        // long-press timeout. The long press therefore fires before the up event arrives at now +
        // 1000.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static Intent shared(WhatsappSaverActivity from) {
        // Expects the next started intent to be a chooser and returns the intent it wraps. Like
        // show, this removes the intent from the queue.
        Intent chooser = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void listsStatuses_savesOneFromViewer_sharesAndDeletesSaved() throws Exception {
        // Two media files share a name prefix and one text file does not. The expected list below
        // holds only the .mp4 and the .jpg, so the .txt is left out.
        File image = status("0123456789ab_photo.jpg");
        status("0123456789ab_clip.mp4");
        status("notes.txt");
        // ApiClient is pointed at the local server before MainActivity is built.
        StandInBackend.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_status_saver).performClick();
        assertEquals(WhatsappSaverActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        open();
        // The clip comes first even though the photo was written first, so list order is not write
        // order.
        assertEquals(Arrays.asList(new File(statuses, "0123456789ab_clip.mp4").getPath(), image.getPath()),
                statusTab.whatsStatusPaths);
        assertEquals(2, statusTab.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, savedTab.emptyView.getVisibility());

        StatusShowActivity clipViewer = show(activity, statusTab.recyclerView, 0);
        assertEquals(View.VISIBLE, clipViewer.playerView.getVisibility());
        // player is a static field on StatusShowActivity. It belongs to whichever viewer last
        // played a clip.
        assertTrue(StatusShowActivity.player.getPlayWhenReady());
        clipViewer.onBackPressed();
        StatusShowActivity viewer = show(activity, statusTab.recyclerView, 1);
        assertEquals(View.VISIBLE, viewer.imageView.getVisibility());
        viewer.findViewById(R.id.save).performClick();
        // A save keeps the status's own file name inside the vault folder.
        File saved = new File(vault, image.getName());
        assertTrue(saved.exists());
        assertEquals(View.VISIBLE, viewer.savedButton.getVisibility());
        viewer.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the SEND intent inside it carries the file as EXTRA_STREAM.
        Intent send = Shadows.shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.whatsappshare).performClick();
        // The second share button targets the package named here directly instead of going through
        // a chooser.
        assertEquals("com.whatsapp", Shadows.shadowOf(viewer).getNextStartedActivity().getPackage());

        comeBack();
        // The saved tab shows the new copy only after the activity comes back.
        assertEquals(Arrays.asList(saved.getPath()), savedTab.savedPaths);
        assertEquals(View.GONE, savedTab.emptyView.getVisibility());
        StatusShowActivity savedViewer = show(activity, savedTab.recyclerView, 0);
        // A viewer opened from the saved tab hides its save button.
        assertEquals(View.GONE, savedViewer.saveButton.getVisibility());
        savedViewer.findViewById(R.id.delete).performClick();
        assertFalse(saved.exists());
        comeBack();
        // After deleting, another cycle is needed before the saved grid is empty.
        assertEquals(0, savedTab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void selectionSavesAndSharesAllSelected_tabChangeEndsIt() throws Exception {
        // The clip is written first this time, and position 0 is still the clip.
        File clip = status("0123456789ab_clip.mp4");
        File image = status("0123456789ab_photo.jpg");
        open();

        longPress(statusTab.recyclerView, 0);
        // actionMode is static on the fragment class. The assertNull checks below rely on it being
        // cleared whenever the selection mode ends.
        assertNotNull(WhatsAppStatusFragment.actionMode);
        assertEquals(Arrays.asList(clip.getPath()), statusTab.selectedPaths);
        // performIdentifierAction fires the menu item as a tap would. After select-all both
        // statuses are selected.
        statusTab.menu.performIdentifierAction(R.id.selectall, 0);
        assertEquals(2, statusTab.selectedPaths.size());
        statusTab.menu.performIdentifierAction(R.id.share, 0);
        Intent send = shared(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Sharing the selection also ends the selection mode.
        assertNull(WhatsAppStatusFragment.actionMode);

        longPress(statusTab.recyclerView, 1);
        assertEquals(Arrays.asList(image.getPath()), statusTab.selectedPaths);
        // Download copies only the selected image, as the two checks below show.
        statusTab.menu.performIdentifierAction(R.id.download, 0);
        assertTrue(new File(vault, image.getName()).exists());
        assertFalse(new File(vault, clip.getName()).exists());
        comeBack();
        assertEquals(1, savedTab.savedPaths.size());

        // Saved tab: a selection there deletes; changing tabs ends an open selection.
        activity.viewPager.setCurrentItem(1);
        idle();
        longPress(savedTab.recyclerView, 0);
        assertNotNull(SavedStatusFragment.actionMode);
        // Switching back to the status tab must end the saved tab's open selection.
        activity.viewPager.setCurrentItem(0);
        idle();
        assertNull(SavedStatusFragment.actionMode);
        activity.viewPager.setCurrentItem(1);
        idle();
        longPress(savedTab.recyclerView, 0);
        savedTab.menu.performIdentifierAction(R.id.action_delete, 0);
        assertFalse(new File(vault, image.getName()).exists());
        // Deleting from the saved tab removes only the vault copy. The status file itself stays.
        assertTrue(image.exists());
    }

    @Test
    public void missingAndEmptyStatusFolders() throws Exception {
        // The statuses folder does not exist yet, so the empty view shows and the grid has no
        // items.
        open();
        assertEquals(View.VISIBLE, statusTab.emptyView.getVisibility());
        assertEquals(0, statusTab.recyclerView.getAdapter().getItemCount());

        statuses.mkdirs();
        comeBack();
        // A folder that exists but is empty gives an empty list, not null.
        assertEquals(new ArrayList<String>(), statusTab.whatsStatusPaths);
        assertEquals(0, statusTab.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, savedTab.emptyView.getVisibility());

        status("0123456789ab_photo.jpg");
        comeBack();
        // One status is enough to hide the empty view after a rescan.
        assertEquals(View.GONE, statusTab.emptyView.getVisibility());
    }

    @Test
    public void shortNamesSave_aFailedCopyIsNotShownAsSaved() throws Exception {
        // Names of a single character, much shorter than the prefixed names in the other tests,
        // must still save.
        status("a.jpg");
        status("b.jpg");
        File gone = status("c.jpg");
        open();
        longPress(statusTab.recyclerView, 0);
        statusTab.menu.performIdentifierAction(R.id.download, 0);
        assertTrue(new File(vault, "a.jpg").exists());
        StatusShowActivity viewer = show(activity, statusTab.recyclerView, 1);
        viewer.findViewById(R.id.save).performClick();
        // The toast is the saved_to string directly followed by the vault path and "/b.jpg", with
        // nothing added between them.
        assertEquals(viewer.getString(R.string.saved_to) + vault + "/b.jpg", ShadowToast.getTextOfLatestToast());

        // The status is gone (WhatsApp removed it) when save is tapped.
        viewer = show(activity, statusTab.recyclerView, 2);
        // The file is deleted after the viewer has opened but before save is tapped, so the copy
        // fails.
        gone.delete();
        viewer.findViewById(R.id.save).performClick();
        // A failed copy leaves the save button showing and the saved marker hidden.
        assertEquals(View.VISIBLE, viewer.saveButton.getVisibility());
        assertEquals(View.GONE, viewer.savedButton.getVisibility());
    }

    @Test
    public void houseAdsButtonOpensCustomAds() {
        open();
        // The ads button stays hidden while MainActivity.nativeAdList is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.ads).getVisibility());
        // One entry makes the rebuilt activity show the button. The list is static, so it is
        // cleared in finally to keep it from reaching other tests.
        MainActivity.nativeAdList.add(new NativeClass.Datass());
        try {
            // This second open() replaces controller, activity and both tab fields.
            open();
        } finally {
            MainActivity.nativeAdList.clear();
        }
        activity.findViewById(R.id.ads).performClick();
        assertEquals(CustomAdActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
