package free.video.downloader.premlylyrical.videostatus.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import common.storage.utils.AppUtils;

import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.R;

import java.io.File;

import n.d_2;
import n.f_2;
import n.t;

/**
 * Fills the activity from a video-by-id response. Only the first entry is used, and a null list
 * returns without changes. Failures in a() are ignored, so only an unsuccessful response shows the
 * retry dialog.
 */
public class VideoDataCallback implements f_2<VideosClass> {
    public final VideoPlayActivity activity;
    public final int videoId;

    public VideoDataCallback(VideoPlayActivity activity, int videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public void a(d_2<VideosClass> call, Throwable t) {}

    @Override
    public void b(d_2<VideosClass> call, t<VideosClass> response) {
        // Requires a body, a true status and d(), all three together.
        if (response.a() != null && response.a().isStatus() && response.d()) {
            if (response.a().getData().getDatass() == null) {
                return;
            }
            VideosClass.Datas.Datass selectedVideo = response.a().getData().getDatass().get(0);
            activity.selectedVideoObj = selectedVideo;
            try {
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
                // Mirrors the saved-file match in onCreate. A saved copy plays at once; otherwise
                // bindVideoData looks for output.mp4 and starts playback.
                boolean write = true;
                try {
                    for (int k = 0; k < activity.localList.size(); k++) {
                        if (activity.localList.get(k).contains(activity.selectedVideoObj.getName())) {
                            write = false;

                            activity.path = activity.localList.get(k);
                            activity.saveButton.setVisibility(View.GONE);
                            activity.savedButton.setVisibility(View.VISIBLE);
                            activity.innitVideoplayer();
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

                // onCreate skipped these dialogs because no video was selected then. They are
                // built here now that one is.
                activity.showDownloadDialog();
                activity.showZipDownloadDialog();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_keyerror);
            Button tryAgain = dialog.findViewById(R.id.tryagain);
            tryAgain.setOnClickListener(new RetryClickListener(this, dialog));

            // Showing a dialog on a finishing activity has no window to attach to, so it is
            // skipped.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
