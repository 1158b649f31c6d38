/*
 * Handles the server answer when the player screen is opened by video id, and repeats onCreate's
 * setup for the fetched video. It stores the first entry as selectedVideoObj, reports a view,
 * fills the count labels, checks for a saved copy and builds both download dialogs. It writes
 * VideoPlayActivity's public fields directly. The retry dialog's button goes through
 * RetryClickListener back to loadVideoById with the same id.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import utils.AppUtils;

import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.R;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the activity from a video-by-id response. Only the first entry is used, and a null or
 * empty list returns without changes. Failures in onFailure are ignored, so only an unsuccessful response shows the
 * retry dialog.
 */
public class VideoDataCallback implements Callback<VideosClass> {
    public final VideoPlayActivity activity;
    /**
     * Kept so the retry button can request the same video again.
     */
    public final int videoId;

    public VideoDataCallback(VideoPlayActivity activity, int videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public void onFailure(Call<VideosClass> call, Throwable t) {}

    @Override
    public void onResponse(Call<VideosClass> call, Response<VideosClass> response) {
        // Requires a body, a true status and isSuccessful(), all three together.
        if (response.body() != null && response.body().isStatus() && response.isSuccessful()) {
            if (response.body().getData().getDatass() == null || response.body().getData().getDatass().isEmpty()) {
                return;
            }
            // Only index 0 is used; any further entries are ignored.
            VideosClass.Datas.Datass selectedVideo = response.body().getData().getDatass().get(0);
            activity.selectedVideoObj = selectedVideo;
            try {
                // Starts as the remote URL; the saved-copy check below may replace it with a saved
                // file or with output.mp4.
                activity.path = selectedVideo.getVideo_url();
                activity.reportCount(1);
                try {
                    activity.saveCountView.setText(activity.formatCount(selectedVideo.getVideo_save_count()));
                    activity.shareCountView.setText(activity.formatCount(selectedVideo.getVideo_share_count()));
                    activity.savedCountView.setText(activity.formatCount(selectedVideo.getVideo_save_count()));
                    activity.viewCountView.setText(activity.formatCount(selectedVideo.getVideo_view()));

                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                // Same rule as in onCreate: it stays true when no saved file name contains the
                // video name, and bindVideoData then starts playback.
                boolean write = true;
                try {
                    for (int k = 0; k < activity.localList.size(); k++) {
                        // This is a substring match, so any saved path that contains the video
                        // name anywhere counts as a saved copy.
                        if (activity.localList.get(k).contains(activity.selectedVideoObj.getName())) {
                            write = false;

                            activity.path = activity.localList.get(k);
                            activity.saveButton.setVisibility(View.GONE);
                            activity.savedButton.setVisibility(View.VISIBLE);
                            activity.initVideoPlayer();
                            if (activity.selectedVideoObj != null) {
                                VideoPlayActivity.assetFolderPath = AppUtils.getFileNameFromUrl(activity.selectedVideoObj.getAsset_url());
                                File folder = new File(AppUtils.getAssetFolder(activity) + VideoPlayActivity.assetFolderPath);
                                if (folder.exists()) {
                                    for (File file : folder.listFiles()) {
                                        if (file.getName().equals("output.mp4")) {
                                            activity.path = file.getAbsolutePath();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (NullPointerException ex) {
                }
                if (write) {
                    activity.bindVideoData(selectedVideo);
                }

                // Both dialogs return without building anything when selectedVideoObj is null, so
                // they must come after it is set above.
                activity.showDownloadDialog();
                activity.showZipDownloadDialog();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            // Retry dialog for an answer that has no body, has a false status or is not
            // successful.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_keyerror);
            Button tryAgain = dialog.findViewById(R.id.tryagain);
            tryAgain.setOnClickListener(new RetryClickListener(this, dialog));

            // A dialog cannot attach to an activity that is going away, so nothing is shown once
            // finishing has begun.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
