/*
 * Receives push messages and shows them as notifications. onMessageReceived copies the title, body
 * and picture URL into instance fields and parses a video id into static state, then starts
 * ImageNotificationTask. That task downloads the picture on a background thread, and on the UI
 * thread builds the notification from those fields, opening MainActivity or VideoPlayActivity
 * depending on the video id. handleIntent also writes the static video id from raw intent extras,
 * and onNewToken saves the device token to shared preferences.
 */
package free.video.downloader.premlylyrical.videostatus;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import free.video.downloader.premlylyrical.videostatus.Activity.MainActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.VideoPlayActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Objects;

public class Notification_Receive extends FirebaseMessagingService {
    /**
     * Shared by handleIntent, onMessageReceived and the image task; the task reads it when the
     * download finishes, not when it was started.
     */
    public static int videoId;
    public String title;
    public String body;
    public String pictureUrl;

    /**
     * Set to true only by handleIntent, and only after a successful parse.
     */
    public static boolean hasVideoId = false;
    public SharedPreferences prefs;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        try {
            // A missing extras bundle or key ends in NullPointerException, and non-numeric text
            // ends in NumberFormatException; both leave videoId unchanged.
            videoId = Integer.parseInt(Objects.requireNonNull(intent.getExtras().getString("video_id")));
            hasVideoId = true;
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // Messages with an empty data payload or no notification part are ignored.
        if (data.size() > 0 && message.getNotification() != null) {
            prefs = getSharedPreferences("pref_name", Context.MODE_PRIVATE);
            title = message.getNotification().getTitle();
            if (title != null) {
                // Removes every '@', so "@New Song@" becomes "New Song".
                title = title.replaceAll("@", "");
            }

            body = message.getNotification().getBody();
            pictureUrl = data.get("picture");
            String senderId = data.get("senderid");
            String receiverId = data.get("receiverid");
            String actionType = data.get("action_type");
            // A missing or non-numeric "video_id" counts as 0, which opens the main screen.
            try {
                videoId = Integer.parseInt(data.get("video_id"));
            } catch (NumberFormatException e) {
                videoId = 0;
            }
            new ImageNotificationTask(Notification_Receive.this).execute(pictureUrl);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        prefs = getSharedPreferences("pref_name", Context.MODE_PRIVATE);
        // Rejects the literal text "null" and any token shorter than 6 characters, so "abc12" is
        // dropped and "abc123" is stored; commit writes synchronously.
        if (!token.equals("null") && !token.equals("") && token.length() >= 6) {
            prefs.edit().putString("device_token", token).commit();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ImageNotificationTask extends AsyncTask<String, Void, Bitmap> {

        public Context context;

        public ImageNotificationTask(Context context) {
            this.context = context;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            URL url;
            try {
                // A null picture URL makes the URL constructor throw MalformedURLException, which
                // is caught, so the task returns null and the notification is still shown.
                url = new URL(params[0]);
                final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                return BitmapFactory.decodeStream(urlConnection.getInputStream());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Because the id is fixed, each new notification replaces the one already shown
            // instead of adding another.
            final int notifyID = 100;
            final String CHANNEL_ID = "default"; // The id of the channel.
            CharSequence name = "Default";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            Intent intent;
            // With videoId 0 (missing or unparseable), the notification opens MainActivity; any
            // other value opens VideoPlayActivity.
            if (videoId == 0) {
                intent = new Intent(context, MainActivity.class);
            } else {
                intent = new Intent(context, VideoPlayActivity.class);
            }
                // Brings an activity instance already on the task stack to the top and reuses it
                // rather than creating another.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel;
            // Notification channels exist only from Android O; on earlier versions the builder's
            // channel id is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                nm.createNotificationChannel(mChannel);
            }
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder;
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(title);
           mBuilder.setStyle(bigTextStyle);

                NotificationCompat.BigTextStyle bodyTextStyle = new NotificationCompat.BigTextStyle();
                bodyTextStyle.bigText(body);
            // Replaces the title style set just above, so the expanded notification shows the body
            // text.
            mBuilder.setStyle(bodyTextStyle);
            // The bitmap is null when the download failed, in which case no large icon is set.
            mBuilder.setLargeIcon(bitmap);

                mBuilder.setAutoCancel(true);
            mBuilder.setSmallIcon(R.drawable.noti_prem);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                mBuilder.setContentTitle(title);
            mBuilder.setContentText(body);
            mBuilder.setSound(soundUri);
            mBuilder.setContentIntent(pIntent);
            Notification n = mBuilder.build();
          // Adds vibration to the defaults after build; the sound is already set explicitly
          // through setSound.
          n.defaults |= Notification.DEFAULT_VIBRATE;
            nm.notify(notifyID, n);
        }
    }
}
