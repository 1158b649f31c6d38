/*
 * Serves as a base activity that moves a chosen template between screens. It writes the template
 * into the static selectedVideo, passes the chosen text as the EXTRA_VIDEO_PATH extra, and starts
 * the creating, save-and-share or play screen. openSaveShare also shows VideoCreatingActivity's
 * interstitial if it has loaded. The two share methods wrap a local file in a FileProvider URI and
 * offer it through a chooser, and they differ only in the text sent. A Handler tied to this
 * activity is cleared in onStop.
 */
package free.video.downloader.premlylyrical.videostatus.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import utils.AppUtils;

import free.video.downloader.premlylyrical.videostatus.Activity.SaveShareVideoActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.VideoCreatingActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.VideoPlayActivity;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;

import java.io.File;

public class BaseActivity extends AppCompatActivity {
    /**
     * onStop removes every pending callback and message from this handler, so work posted through
     * it is dropped once the activity stops.
     */
    public Handler handler = new Handler();

    /**
     * onCreate sets this to the activity itself, and it stays null until then.
     */
    public Context activity;
    /**
     * Static, so it is shared by every activity. The start methods below write it through this,
     * and Gallery reads it as BaseActivity.selectedVideo. selectedText is per instance and is
     * passed on only as the EXTRA_VIDEO_PATH extra.
     */
    public static VideosClass.Datas.Datass selectedVideo;
    public String selectedText;

    @SuppressLint("Range")
    public final boolean checkPermissions() {
        // The method returns true only when both READ and WRITE storage are granted. It requests
        // nothing itself.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    public void startVideoCreating(VideosClass.Datas.Datass selectedVideo) {
        this.selectedVideo = selectedVideo;
        openVideoCreating();
    }

    public void startSaveShare(VideosClass.Datas.Datass selectedVideo, String selectedText) {
        this.selectedText = selectedText;
        this.selectedVideo = selectedVideo;
        openSaveShare();
    }

    public void startVideoPlay(VideosClass.Datas.Datass selectedVideo, String selectedText) {
        this.selectedVideo = selectedVideo;
        this.selectedText = selectedText;
        openVideoPlay();
    }

    @SuppressLint("WrongConstant")
    public void openVideoCreating() {

        Intent intent = new Intent(getApplicationContext(), VideoCreatingActivity.class);
        // With CLEAR_TOP, if a VideoCreatingActivity is already in the task, the activities above
        // it are closed instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    public void openSaveShare() {
        Intent intent = new Intent(this, SaveShareVideoActivity.class);
        // The text travels only in this extra, while the template is read from the static
        // selectedVideo.
        intent.putExtra(AppUtils.EXTRA_VIDEO_PATH, selectedText);
        startActivity(intent);

        try{
            // Called on the UI thread, runOnUiThread runs the Runnable at once, so this catch
            // covers its exceptions. From another thread the Runnable is posted and the catch does
            // not cover it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (VideoCreatingActivity.interstitialAd.isLoaded()) {
                        VideoCreatingActivity.interstitialAd.show();
                    } }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void openVideoPlay() {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra(AppUtils.EXTRA_VIDEO_PATH, selectedText);
        startActivity(intent);
    }

    public void shareVideoWithText(String mUrl, String share_text) {

        // The authority is the package name plus ".Provider". getUriForFile throws
        // IllegalArgumentException when no provider matches that authority or the file lies
        // outside its configured paths.
        Uri data2 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".Provider", new File(mUrl));
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        share.putExtra("android.intent.extra.STREAM", data2);
        share.setType("video/*");
        share.putExtra("android.intent.extra.SUBJECT", "share an Video");
        // Concatenating with "" turns a null share_text into the text "null".
        share.putExtra("android.intent.extra.TEXT", "" + share_text);

        startActivity(Intent.createChooser(share, "Share File Using!"));
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

    }

    public void shareVideo(String mUrl) {

        Uri data2 = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".Provider", new File(mUrl));
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        share.putExtra("android.intent.extra.STREAM", data2);
        share.setType("video/*");
        share.putExtra("android.intent.extra.SUBJECT", "share an Video");
        // Unlike shareVideoWithText, this sends a fixed text: AppUtils.shareTitle and
        // AppUtils.shareLink joined by a space.
        share.putExtra("android.intent.extra.TEXT", AppUtils.shareTitle + " " + AppUtils.shareLink);

        startActivity(Intent.createChooser(share, "Share File Using!"));
    }
}
