/*
 * Shows RateDialog over a bare activity and checks what it does. Each star tap redraws the five
 * stars, the emoji and the submit label. Submit then shakes the stars when no star is chosen,
 * opens the store page for high ratings, or opens feedback for low ones. Drawables are identified
 * by the resource they came from, and started activities by the host's shadow.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import free.video.downloader.premlylyrical.videostatus.Activity.FeedbackActivity;
import free.video.downloader.premlylyrical.videostatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * A fresh host activity is made for each test, because JUnit makes a new instance per test.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private RateDialog show(boolean finishOnExit) {
        // The second argument decides whether the host finishes after the dialog routes the user
        // on, as the two-star case checks.
        RateDialog dialog = new RateDialog(host, finishOnExit);
        dialog.show();
        return dialog;
    }

    /**
     * Resource id that the view's drawable was created from, so images are compared by resource
     * and not by pixels.
     */
    private static int drawn(ImageView view) {
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starsRedrawStarsEmojiAndLabel() {
        RateDialog dialog = show(false);
        // Three stars: stars 1 to 3 are drawn full and 4 and 5 blurred. The emoji shows three, and
        // the button carries the feedback title. With five stars the button reads as a plain
        // submit.
        dialog.findViewById(R.id.star_3).performClick();
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 3 ? R.drawable.ic_star : R.drawable.ic_star_blur, drawn(dialog.starViews[i]));
        }
        assertEquals(R.drawable.three, drawn(dialog.emojiView));
        assertEquals(host.getString(R.string.rating_dialog_feedback_title), dialog.submitButton.getText().toString());

        dialog.findViewById(R.id.star_5).performClick();
        assertEquals(R.drawable.ic_star, drawn(dialog.starViews[4]));
        assertEquals(R.drawable.five, drawn(dialog.emojiView));
        assertEquals(host.getString(R.string.rating_dialog_submit), dialog.submitButton.getText().toString());
    }

    @Test
    public void submitRoutesByRating() {
        ShadowActivity shadow = Shadows.shadowOf(host);
        // No star: the stars shake and nothing opens.
        RateDialog dialog = show(false);
        // Any earlier animation is cleared, so a non-null animation after the tap can only come
        // from the shake.
        dialog.ratingBarLayout.clearAnimation();
        dialog.findViewById(R.id.tv_submit).performClick();
        assertNotNull(dialog.ratingBarLayout.getAnimation());
        assertTrue(dialog.isShowing());
        assertNull(shadow.getNextStartedActivity());

        // 4 stars: the store page, and the app counts as rated.
        dialog.findViewById(R.id.star_4).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        // Four stars leads to a VIEW intent for the app's store listing, and the rated flag is
        // written to preferences.
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=free.video.downloader.premlylyrical.videostatus"));
        assertTrue(RatePrefs.isRated(host));
        assertFalse(dialog.isShowing());

        // 2 stars from a host that finishes on exit: Feedback opens and the host closes.
        RateDialog low = show(true);
        low.findViewById(R.id.star_2).performClick();
        low.findViewById(R.id.tv_submit).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void laterCloses() {
        RateDialog dialog = show(false);
        // Later only closes the dialog. It neither finishes the host nor marks the app as rated.
        dialog.findViewById(R.id.tv_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());
        assertFalse(RatePrefs.isRated(host));
    }
}
