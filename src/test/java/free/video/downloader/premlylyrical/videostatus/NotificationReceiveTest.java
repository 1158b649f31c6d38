/*
 * Delivers messaging intents straight to Notification_Receive as a started service. It checks the
 * notification posted under id 100, the intent that notification opens, and the static fields
 * videoId and hasVideoId. A second test checks which new tokens are kept in shared preferences.
 * reset clears the static fields after each test so no test sees another's video id.
 */
package free.video.downloader.premlylyrical.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;

import free.video.downloader.premlylyrical.videostatus.Activity.MainActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.VideoPlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiveTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        Notification_Receive.videoId = 0;
        Notification_Receive.hasVideoId = false;
    }

    private static void deliver(Intent intent) {
        // The service is created and then given one start command with the intent.
        // FirebaseMessagingService decides by the intent's action whether it is a message or a new
        // token.
        Robolectric.buildService(Notification_Receive.class, intent).create().startCommand(0, 1);
    }

    private static Intent message(String title, String videoId, String picture) {
        // The gcm.notification keys carry the title and body. "picture" is added only when a value
        // is given.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", title)
                .putExtra("gcm.notification.body", "New status to watch")
                .putExtra("video_id", videoId);
        return picture == null ? intent : intent.putExtra("picture", picture);
    }

    @Test
    public void messagePostsANotificationOpeningItsVideo() throws Exception {
        String picture = StandInBackend.start().baseAddress() + "media/love.png";
        ShadowNotificationManager manager =
                Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // The title is sent as "@Love status" and must show as "Love status".
        deliver(message("@Love status", "12", picture));
        // The large icon comes from the server, so the notification appears asynchronously.
        StandInBackend.waitFor(() -> manager.getNotification(100) != null);
        Notification n = manager.getNotification(100);
        assertEquals("Love status", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("New status to watch", n.extras.getString(NotificationCompat.EXTRA_TEXT));
        assertNotNull(n.getLargeIcon());
        Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        // The id "12" is parsed into videoId and sets hasVideoId.
        assertEquals(12, Notification_Receive.videoId);
        assertTrue(Notification_Receive.hasVideoId);

        // Id 0 opens the home screen; with no picture the notification has no large icon.
        deliver(message("Home", "0", null));
        // Every message reuses id 100, so each one replaces the last. Waiting on the new title
        // tells the test which message it is seeing.
        StandInBackend.waitFor(() -> "Home".equals(manager.getNotification(100).extras.getString(NotificationCompat.EXTRA_TITLE)));
        Notification home = manager.getNotification(100);
        assertNull(home.getLargeIcon());
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(home.contentIntent).getSavedIntent().getComponent().getClassName());

        // An id that is no number opens the home screen too.
        deliver(message("No id", "x", null));
        StandInBackend.waitFor(() -> "No id".equals(manager.getNotification(100).extras.getString(NotificationCompat.EXTRA_TITLE)));
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(manager.getNotification(100).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void onlyATokenOfSixOrMoreCharactersIsStored() {
        // The tokens arrive in this order. Only "abcdef" has six or more characters, and the
        // later, shorter tokens must not overwrite it.
        for (String token : new String[]{"abcdef", "null", "abc"}) {
            deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
        }
        assertEquals("abcdef", app.getSharedPreferences("pref_name", Context.MODE_PRIVATE).getString("device_token", null));
    }
}
