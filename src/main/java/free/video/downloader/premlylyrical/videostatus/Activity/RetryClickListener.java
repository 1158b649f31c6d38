/*
 * Handles the retry button on VideoDataCallback's error dialog: it closes the dialog and asks the
 * activity to load the same video id again.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.app.Dialog;
import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final VideoDataCallback callback;
    public final Dialog dialog;

    public RetryClickListener(VideoDataCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        callback.activity.loadVideoById(callback.videoId);
    }
}
