/*
 * Opens the home screen under Robolectric, taps its settings entry and drives the fragment that
 * appears. The checks cover the cache-size label and its clearing, feedback, rating, the privacy
 * page, the back button and the update button. Each tap either starts an activity, which is read
 * back from the home activity's shadow, or shows a dialog or toast. The main looper is idled
 * wherever a fragment transaction or an asynchronous check has to finish before the assertion.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.rate.RateDialog;

import free.video.downloader.premlylyrical.videostatus.Activity.FeedbackActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.MainActivity;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private MainActivity home;

    /** Opens the home screen and taps its settings entry; returns the settings view. */
    private View openSettings() throws Exception {
        // Started on every call. The home screen loads from the server as it opens.
        StandInBackend.start();
        // Built at most once per test instance, so a second call inside the same test reuses the
        // same home screen.
        if (home == null) home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_settings).performClick();
        // The fragment transaction posted by the tap only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return settings().getView();
    }

    private Fragment settings() {
        // The settings fragment sits in the root content container. This returns null once it has
        // been removed.
        return home.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void clearCacheShrinksTheLabel() throws Exception {
        // Puts a 3 MiB file under the cache folder, so the label has a known size to show before
        // clearing.
        File cached = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumbs"), "a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        TextView label = openSettings().findViewById(R.id.clearcache);
        // The pattern accepts "3 MB" or one decimal place, such as "3.0 MB". The assertion message
        // is the actual label, so a failure shows what was shown.
        assertTrue(label.getText().toString(), label.getText().toString().matches("Clear Cache \\(3(\\.\\d)? MB\\)"));
        label.performClick();
        // After clearing, the label is recomputed from the now-empty cache and reads in bytes.
        assertEquals("Clear Cache (0 Bytes)", label.getText().toString());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensFeedbackRatingAndPrivacyAndGoesBack() throws Exception {
        View view = openSettings();
        view.findViewById(R.id.feedbackbtn).performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        view.findViewById(R.id.rateusbtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the dialog does not stay up while the later taps are checked.
        ShadowDialog.getLatestDialog().dismiss();
        view.findViewById(R.id.privacybtn).performClick();
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/home", privacy.getDataString());
        // Back removes the fragment. Idling lets the pop run, after which findFragmentById finds
        // nothing.
        view.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(settings());
    }

    @Test
    public void updateButtonStaysHiddenWithoutThePlayStore() throws Exception {
        View update = openSettings().findViewById(R.id.updatebtn);
        // Idled so the visibility check started when the view was created can finish before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, update.getVisibility());
        // performClick calls the listener even on a GONE view, so this still shows where the
        // button leads: the store page for this app's own package.
        update.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), nextStarted().getDataString());
    }
}
