/*
 * Fills FeedbackActivity's title and description fields and presses send. Empty fields must raise
 * a toast, with the title checked before the description, and must start nothing. Filled fields
 * must start a chooser that wraps a SENDTO mailto intent with a fixed recipient, a subject built
 * from the app name and version, and a body carrying the entered text and the version details.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import free.video.downloader.premlylyrical.videostatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * freshly set-up activity.
     */
    private final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

    private void send(String title, String description) {
        ((EditText) activity.findViewById(R.id.TextTitle)).setText(title);
        ((EditText) activity.findViewById(R.id.TextDescription)).setText(description);
        activity.findViewById(R.id.SendEmail).performClick();
    }

    @Test
    public void emptyFieldsAreReportedFirstTitleThenDescription() {
        send("", "");
        assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
        send("Crash", "");
        assertEquals("Please enter a description.", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt may have started the chooser, since both stop at the field
        // checks.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sendOpensAnEmailWithSubjectTextAndDevice() {
        send("Crash", "It stops on save");
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // The chooser holds the mail intent as its EXTRA_INTENT, so every mail field is read from
        // that inner intent.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("feedback@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Video Statusv.1.0 - Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Title : Crash\nDescription : It stops on save\n\n"));
        assertTrue(text, text.contains("\nv.1.0\nVersion : 35\n"));
    }
}
