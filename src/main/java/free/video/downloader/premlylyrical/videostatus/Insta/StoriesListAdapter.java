/*
 * Binds a list of story items to RecyclerView rows and starts downloads from them.
 * onCreateViewHolder inflates a row into a ViewHolder, and onBindViewHolder fills it from the
 * ItemModel at that position. onBindViewHolder also wires two taps: the download button passes a
 * video or image URL to downloaddate, and the picture stores its URL in AppUtils.imageUrl before
 * opening FullImage_Activity. downloaddate posts a notification, starts a PRDownloader request and
 * updates that same notification from the request's progress and outcome callbacks. statusText and
 * contentTitle are shared by every download, so they hold whatever the latest callback wrote.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;

import free.video.downloader.premlylyrical.videostatus.R;

import java.util.ArrayList;

import utils.AppUtils;

/**
 * Lists story items. Each row shows a thumbnail, a play icon for media type 2, and a download
 * button that saves into directory AppUtils.instaFolderPath.
 */
public class StoriesListAdapter extends RecyclerView.Adapter<StoriesListAdapter.ViewHolder> {

    /**
     * The next download's id, both its PendingIntent request code and the id passed to its notify
     * calls, so each download has its own notification.
     */
    public int DOWNLOAD_NOTIFICATION_ID = 150;
    /**
     * Written by the completion and error callbacks of any download, then copied straight into
     * that download's notification text; it is not kept per download.
     */
    public String statusText;
    public String contentTitle;
    /**
     * The list passed in is stored, not copied, so later changes by the caller only reach the rows
     * after the adapter is notified of them.
     */
    public ArrayList<ItemModel> storyItemModelList;
    public Context context;

    public StoriesListAdapter(Context context, ArrayList<ItemModel> storyItemModelList) {
        this.context = context;
        this.storyItemModelList = storyItemModelList;
    }

    /**
     * Returns a builder bound to the given channel id. On O and later it first registers the
     * channel under the app name with default importance, a blue light and private lockscreen
     * visibility. Registering an existing id again on each download does not reset the user's
     * settings for that channel.
     */
    private NotificationCompat.Builder createNotificationBuilder(String channel) {
        // Notification channels must be registered from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final CharSequence name = context.getString(R.string.app_name);
            final NotificationChannel mChannel = new NotificationChannel(channel, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setLightColor(Color.BLUE);

            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null; the builder is still returned in that case, only
            // the channel is not registered.
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }

        }
        return new NotificationCompat.Builder(context, channel);
    }

    public void downloaddate(String url, String Storagedir, String filename){
        final NotificationManagerCompat mNotifyManager = NotificationManagerCompat.from(context);
        // Post-increment reads the id and then advances the field: starting at 150, the first
        // download uses 150 and the next uses 151.
        final int notificationId = DOWNLOAD_NOTIFICATION_ID++;
        contentTitle ="Start downloading";
        Intent intent = new Intent();
        // The notification id is also the request code, so each download gets its own
        // PendingIntent instead of one being shared and overwritten by FLAG_UPDATE_CURRENT.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationCompat.Builder notificationBuilder = createNotificationBuilder("downloader_channel");
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setTicker("Start downloading from the server");
        // While downloading, the notification can't be swiped away or dismissed by a tap; both
        // callbacks of start below undo these two settings.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setContentTitle(contentTitle);
        // Shows an indeterminate bar until the first progress callback switches it to a
        // percentage.
        notificationBuilder.setProgress(100, 0, true);
        mNotifyManager.notify(notificationId, notificationBuilder.build());
        // build only creates the request; nothing is fetched until start below, so all listeners
        // are attached before any callback can fire.
        final DownloadRequest request = PRDownloader.download(url, Storagedir, filename).build();
        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
            }
        });
        request.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
            }
        });
        request.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(com.downloader.Progress progress) {
                // Multiplying before dividing keeps integer precision: 250 of 1000 gives
                // 250*100/1000 = 25, while 250/1000*100 gives 0. 100L makes the product long. If
                // totalBytes is 0, this throws ArithmeticException.
                long per = progress.currentBytes * 100L / progress.totalBytes;
                // The cast keeps the value, which lies in 0 to 100 while currentBytes does not
                // exceed totalBytes.
                notificationBuilder.setProgress(100, (int) per, false);
                notificationBuilder.setContentText(String.valueOf(per) + "%");
                // Reusing notificationId replaces this download's notification in place instead of
                // adding a new one.
                mNotifyManager.notify(notificationId, notificationBuilder.build());
            }
        });
        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                Toast.makeText(context,"Download Complete",Toast.LENGTH_SHORT).show();
                contentTitle = "Downloaded";
                statusText = "Done";
                notificationBuilder.setContentTitle(contentTitle);
                notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                notificationBuilder.setOngoing(false);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentText(statusText);
                // A max of 0 removes the progress bar, leaving only the title, icon and status
                // text.
                notificationBuilder.setProgress(0, 0, false);
                mNotifyManager.notify(notificationId, notificationBuilder.build());
            }

            @Override
            public void onError(com.downloader.Error error) {
                statusText = "Failed";
                Toast.makeText(context,"Download Failed",Toast.LENGTH_SHORT).show();
                contentTitle = "Download Failed";
                notificationBuilder.setContentTitle(contentTitle);
                notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
                notificationBuilder.setOngoing(false);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentText(statusText);
                notificationBuilder.setProgress(0, 0, false);
                // Same id as the progress updates, so the error state replaces the bar for this
                // download only.
                mNotifyManager.notify(notificationId, notificationBuilder.build());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return storyItemModelList == null ? 0 : storyItemModelList.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that both click listeners below capture this row's item as it was at bind time.
        final ItemModel itemModel = storyItemModelList.get(position);
        // A null image_versions2 or an empty candidate list throws here. The exception is caught
        // so binding continues and the row still gets its click listeners.
        try {
            // Both branches set the play icon's visibility, because a recycled holder keeps
            // whatever visibility its previous item left.
            if (itemModel.getMedia_type() == 2) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else
                holder.iv_play.setVisibility(View.GONE);

            Glide.with(context).load(itemModel.getImage_versions2().getCandidates().get(0).getUrl()).into(holder.pcw);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Media type 2 saves the first video version as .mp4; any other type saves the
                // first image candidate as .png. For id 42 that gives story_42.mp4 or
                // story_42.png. These lookups sit outside the try, so an empty list throws inside
                // the click handler.
                if (itemModel.getMedia_type() == 2) {
                    downloaddate(
                            itemModel.getVideo_versions().get(0).getUrl(),
                            AppUtils.instaFolderPath,
                            "story_" + itemModel.getId() + ".mp4"
                    );
                }
                else{
                    downloaddate(
                            itemModel.getImage_versions2().getCandidates().get(0).getUrl(),
                            AppUtils.instaFolderPath,
                            "story_" + itemModel.getId() + ".png"
                    );
                }

            }
        });

        // A tap on the picture shows it full size: the first image candidate, as in the thumbnail.
        holder.pcw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is handed over through the static AppUtils.imageUrl, not an Intent
                // extra, so it must be set before the activity starts.
                AppUtils.imageUrl = itemModel.getImage_versions2().getCandidates().get(0).getUrl();
                context.startActivity(new Intent(context, FullImage_Activity.class));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params without attaching the view;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.items_instaview, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Looks up the three row views once per holder, so rebinding a recycled row doesn't repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_download;
        public ImageView pcw, iv_play;
        public ViewHolder(View itemview) {
            super(itemview);
            tv_download = itemview.findViewById(R.id.tv_download);
            pcw = itemview.findViewById(R.id.pcw);
            iv_play = itemview.findViewById(R.id.iv_play);
        }

    }

}
