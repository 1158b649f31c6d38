/*
 * Drives the screen that previews a template video, lets the user arrange the images for it, and
 * renders the final video with ffmpeg. onCreate binds views, builds the progress and go-back
 * dialogs and checks videoData, then hands player setup and the image list feed to PrepareTask.
 * Pressing Next runs checkMissingImages, which either sends the user to the gallery for a missing
 * file or calls showEncodingDialog, where a JSON template and the chosen image paths become one
 * ffmpeg argument list run by startEncoding. Most input lives in static fields of
 * VideoPlayActivity (imagePaths, file_prev, imageFiles, jsonObj, jsonArray, totalDuration), which
 * onMove reorders and resetAndFinish clears. After a successful encode, onResume reports the count
 * and starts sharing, using the paused and encodeFinished flags to wait until the screen is back
 * in front.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coolerfall.download.DownloadManager;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Model.CountClass;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;
import app.rate.adapter.ImageSelectionAdapter;
import app.api.ApiClient;
import app.api.ApiResponse;
import app.api.ApiService;
import app.util.config.AppFlags;
import free.video.downloader.premlylyrical.videostatus.media_gallry.Gallery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCreatingActivity extends BaseActivity {
    /**
     * Static, so one queue is shared by every instance; ConcurrentLinkedQueue lets any thread add
     * work without locking while callbackRunner polls it.
     */
    public static final Queue<Callable<Object>> callbackQueue = new ConcurrentLinkedQueue<>();
    /**
     * Built with the no-argument constructor when the class is initialised, so it posts to the
     * Looper of that thread; onDestroy removes callbackRunner from it.
     */
    public static final Handler callbackHandler = new Handler();
    // Drains the queued callbacks and reschedules itself every 250 ms.
    public static final Runnable callbackRunner = new Runnable() {
        // The do-while polls until the queue returns null, so one run also executes tasks added
        // during the drain; an exception from a task is swallowed and the remaining tasks still
        // run.
        public void run() {
            Callable<Object> task;
            do {
                task = callbackQueue.poll();
                if (task != null) {
                    try {
                        task.call();
                    } catch (Exception e) {
                    }
                }
            } while (task != null);
            // Rescheduling happens unconditionally, so the loop keeps going until onDestroy calls
            // removeCallbacks; since the runner is static, destroying any instance stops it for
            // all of them.
            callbackHandler.postDelayed(this, 250);
        }
    };
    /**
     * Set by openGalleryForIndex just before the gallery starts, and static so it can be read
     * without a reference to this activity.
     */
    public static int pendingImageIndex = 0;
    /**
     * Rebuilt from scratch on each checkMissingImages call and holds indexes as strings; only its
     * size decides whether encoding may start.
     */
    public static ArrayList<String> missingImageIndexes = new ArrayList<>();
    /**
     * Replaced with a fresh instance on every LoadAds call, which happens once per encode.
     */
    public static InterstitialAd interstitialAd;
    public ImageSelectionAdapter adapter;
    public Dialog progressDialog, goBackDialog;
    public Handler mainHandler = new Handler();
    public Handler adHandler = new Handler();
    public org.json.JSONObject configJson;
    public RoundedHorizontalProgressBar progressBar;
    public UnifiedNativeAd nativeAd;
    public RecyclerView recyclerView;
    public CardView playerCard;
    public PlayerView playerView;
    public ImageView backButton;
    public RelativeLayout nextButton;
    /**
     * Holds the running ffmpeg AsyncTask and stays null until startEncoding first runs; the cancel
     * button in showEncodingDialog handles that null case by catching NullPointerException.
     */
    public AsyncTask encodeTask;
    /**
     * Empty until showEncodingDialog asks AppUtils for the output file; reportAndShare hands this
     * same path to startSaveShare.
     */
    public String outputPath = "";
    /**
     * Null means no missing image is pending; checkMissingImages fills it and openGalleryForIndex
     * clears it.
     */
    public Integer firstMissingIndex;
    public VideosClass.Datas.Datass videoData;
    /**
     * Both flags tie the encode result to the lifecycle: onPause sets paused and clears
     * encodeFinished, while onResume clears paused and, if encodeFinished is set, shares and then
     * clears it.
     */
    public Boolean encodeFinished = false, paused = false;
    public Handler dialogHandler = new Handler();
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    /**
     * Seek target that attachPlayerListener restores after each prepare; the ended-state handler
     * resets the position to 0.
     */
    public int playbackWindowIndex = 0;
    public long playbackPosition = 0;
    public TrackSelector trackSelector;

    /**
     * These static accessors let the anonymous native ad listener in showEncodingDialog read,
     * replace and bind nativeAd on a given instance.
     */
    public static UnifiedNativeAd getNativeAd(VideoCreatingActivity videoCreatingActivity) {
        return videoCreatingActivity.nativeAd;
    }

    /**
     * Returns the ad it stored, so the call can be chained.
     */
    public static UnifiedNativeAd setNativeAd(VideoCreatingActivity videoCreatingActivity, UnifiedNativeAd unifiedNativeAd) {
        videoCreatingActivity.nativeAd = unifiedNativeAd;
        return unifiedNativeAd;
    }

    public static void bindNativeAdFor(VideoCreatingActivity videoCreatingActivity, UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        videoCreatingActivity.bindNativeAd(unifiedNativeAd, unifiedNativeAdView);
    }

    /**
     * Runs ffmpeg with args on an AsyncTask and then registers a statistics callback that moves
     * progressBar; showEncodingDialog sets progressBar before it calls this, and the callback
     * writes to it.
     */
    public void startEncoding(String[] args) {
        encodeTask = new AsyncTask<Object, Object, Object>() {
            public Object doInBackground(Object[] params) {
                // Stays 0 if the native library cannot be linked or its class is missing; both
                // errors are only printed, and onPostExecute treats 0 as a finished run.
                int i = 0;
                try {
                    try {
                        // Blocks this background thread until the command ends and returns the
                        // ffmpeg return code.
                        i = FFmpeg.execute(args);
                    } catch (UnsatisfiedLinkError e) {
                        e.printStackTrace();
                    }
                } catch (NoClassDefFoundError e2) {
                    e2.printStackTrace();
                }
                return i;
            }

            // A result of 0 sets encodeFinished and calls onResume directly, which reports the
            // count, starts sharing and clears the flag; while paused it only sets the flag, and
            // the real onResume shares. A result of 255 only closes the dialog.
            // Any other value shows a toast and leaves the dialog open.
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // doInBackground always returns an Integer, so this cast cannot fail.
                int intValue = (Integer) result;
                try {
                    if (intValue == 0) {
                        if (paused) {
                            encodeFinished = Boolean.valueOf(true);
                            progressDialog.dismiss();
                            encodeTask.cancel(true);
                            return;
                        }
                        encodeFinished = Boolean.valueOf(true);
                        progressDialog.dismiss();
                        onResume();
                    } else if (intValue == 255) {
                        // 255 is the return code mobile-ffmpeg gives a cancelled run, which the
                        // dialog's cancel button triggers through FFmpeg.cancel.
                        FFmpeg.cancel();
                        encodeTask.cancel(true);
                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(VideoCreatingActivity.this, "Creation Failed", Toast.LENGTH_SHORT).show();
                        encodeTask.cancel(true);
                        FFmpeg.cancel();
                    }
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                }
            }

            public void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before doInBackground, so a new interstitial
                // starts loading as each encode begins.
                LoadAds();
            }
        }.execute(new Object[0]);
        try {
            // The callback is held globally by Config, so each encode replaces the previous
            // callback rather than adding another.
            Config.enableStatisticsCallback(new StatisticsCallback() {
                @SuppressLint("SetTextI18n")
                public void apply(Statistics ffmpegStatistics) {
                    // getTime is the position, in milliseconds, of the output encoded so far;
                    // reports of 0 are skipped.
                    int e = ffmpegStatistics.getTime();
                    if (e > 0) {
                        // Percent = time × 100 / (totalDuration × 1000), which treats
                        // totalDuration as seconds, at scale 0 with rounding mode 4 (HALF_UP).
                        // With totalDuration 30 and time 12345: 1234500 / 30000 = 41.15, so the
                        // bar shows 41. totalDuration must be non-zero, or the division throws
                        // ArithmeticException.
                        progressBar.setProgress(Integer.parseInt(new BigDecimal(e).multiply(new BigDecimal(100)).divide(new BigDecimal(VideoPlayActivity.totalDuration * 1000), 0, 4).toString()));
                    }
                }
            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }


    public final String replaceFolderTokens(String argument) {
        // Text replacements run only when jsonArray is set. replace_key i takes imageFiles entry
        // i, so imageFiles needs at least as many entries as jsonArray. "{folder_path}" is only
        // expanded inside the loop, so it stays literal when jsonArray is null or empty.
        // "{pythonf}" is replaced after the loop either way.
        String result = argument.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom");
        if (VideoPlayActivity.jsonArray != null) {
            for (int i = 0; i < VideoPlayActivity.jsonArray.length(); i++) {
                try {
                    // Each pass swaps one key for its image path and expands the folder token
                    // again. For example, if entry 0 has replace_key "{t1}" and imageFiles.get(0)
                    // is "/a/t1.png", every "{t1}" becomes "/a/t1.png". An entry without
                    // replace_key throws JSONException, which is swallowed, so that entry is
                    // skipped and later ones still apply.
                    result = result.replace(VideoPlayActivity.jsonArray.getJSONObject(i).getString("replace_key"), VideoPlayActivity.imageFiles.get(i)).replace("{folder_path}", AppUtils.getAssetFolder(this) + VideoPlayActivity.assetFolderPath + File.separator);
                } catch (JSONException e) {
                }
            }
        }

        return result.replace("{pythonf}", "fade");
    }

    /**
     * Copies the bundled logo.gif into the asset folder once; the existence check skips the copy
     * when the file is already there. showEncodingDialog adds this file as an ffmpeg input when
     * the video has a watermark.
     */
    public void copyLogoAsset(Context context) {
        File file = new File(AppUtils.getAssetFolder(this), "logo.gif");
        if (!file.exists()) {
            AssetManager assets = context.getAssets();
            try (InputStream inputStream = assets.open("logo.gif")) {
                // The buffer is sized from available() and filled with a single read call; IO
                // errors at any step are only printed.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(buffer);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Clears the shared VideoPlayActivity lists and sets IMAGE_MULTIPLE_HW back to "false" so the
     * next template starts with no leftover images, then stops and releases the player before
     * finishing.
     */
    public void resetAndFinish() {
        VideoPlayActivity.imagePaths.clear();
        VideoPlayActivity.jsonTexts.clear();
        VideoPlayActivity.imgWidth.clear();
        VideoPlayActivity.imgHeight.clear();
        VideoPlayActivity.IMAGE_MULTIPLE_HW = "false";
        VideoPlayActivity.imageFiles.clear();
        VideoPlayActivity.file_prev.clear();
        pausePlayer();
        player.setPlayWhenReady(false);
        // The local copy is null-checked before stop and release.
        SimpleExoPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer.release();
        }
        finish();
    }


    /**
     * Built once from onCreate and shown through showGoBackDialog: Cancel closes it and resumes
     * playback, and Yes clears the session through resetAndFinish.
     */
    public void setupGoBackDialog() {
        goBackDialog = new Dialog(this);
        goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        goBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        goBackDialog.setContentView(R.layout.dialog_go_back);
        goBackDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goBackDialog.dismiss();
                player.setPlayWhenReady(true);
            }
        });
        goBackDialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goBackDialog.dismiss();
                resetAndFinish();
            }
        });
    }


    // Expands the placeholder tokens of the command templates into ffmpeg keywords.
    public String replaceFilterTokens(String argument) {
        // Unlike replaceFolderTokens, this also maps the {system} through {dashcode} tokens and
        // does no image or folder substitution; showEncodingDialog uses it for parts a, c and d.
        // "{system}" becomes "-filter_complex" with a dash, while "{pythoncomplex}" becomes
        // "filter_complex" without one.
        return argument.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    /**
     * Routes the toolbar back icon through the same confirmation as the hardware back key.
     */
    public void onBackRequested() {
        showGoBackDialog();
    }

    /**
     * firstMissingIndex is only set when null, and only openGalleryForIndex resets it. Between
     * gallery launches it keeps the earliest missing index found. Entries equal to "text" are
     * never taken for that index and never add to missingImageIndexes.
     */
    public void checkMissingImages() {
        missingImageIndexes.clear();
        // Index i of file_prev belongs to list slot i, so a file missing here means slot i still
        // needs an image.
        for (int i = 0; i < VideoPlayActivity.file_prev.size(); i++) {
            if (!new File(VideoPlayActivity.file_prev.get(i)).exists()) {
                if (!VideoPlayActivity.file_prev.get(i).equals("text")) {
                    Integer num = firstMissingIndex;
                    if (num == null) {
                        firstMissingIndex = i;
                    }
                    // The value added is firstMissingIndex, not i: with slots 1 and 3 missing and
                    // the index null at the start, the list becomes ["1", "1"]. Only the list's
                    // size is read below.
                    missingImageIndexes.add(String.valueOf(firstMissingIndex));
                }
            }
        }
        // When every file is present, encoding starts straight away and no dialog is shown.
        if (missingImageIndexes.size() == 0) {
            showEncodingDialog();
            return;
        }
        // Playback is paused before asking, and pressing Yes opens the gallery for the earliest
        // missing slot.
        pausePlayer();
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_next_confirm);
        dialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openGalleryForIndex(firstMissingIndex);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends count type 4 for this video, then starts saving or sharing the file at outputPath;
     * onResume calls this once encodeFinished is set.
     */
    public void reportAndShare() {
        reportCount(4);
        startSaveShare(videoData, outputPath);
    }

    /**
     * Requests a new interstitial for this encode; the listener methods are empty and nothing here
     * shows the ad.
     */
    public void LoadAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClicked() {
            }

            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }
        });
    }

    /**
     * Null-safe pause, used before dialogs and encoding, when the player may not exist yet.
     */
    public void pausePlayer() {
        SimpleExoPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
        }
    }


    public final void bindNativeAd(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        // Each asset view is registered with the ad view before it is filled, and setNativeAd
        // comes last, after all views are populated.
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // A missing body or call-to-action becomes INVISIBLE and keeps its layout space, while a
        // missing icon becomes GONE and frees its space.
        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }


    public void setupProgressDialog() {
        DownloadManager.Builder configBuilder = new DownloadManager.Builder();
        configBuilder.context(this);
        configBuilder.downloader(com.coolerfall.download.OkHttpDownloader.create(new OkHttpClient.Builder().build()));
        configBuilder.threadPoolSize(3);
        configBuilder.build();
        // Full-screen dialog that holds the effect name, the progress bar, the cancel button and
        // the native ad slot.
        this.progressDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);


        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setContentView(R.layout.download_dialogcreating);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither a touch outside nor the back key closes it, so only the cancel button or the
        // encode result dismisses it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }

    /**
     * checkVideoData runs first and stops here when the video data is null, so the rest can rely
     * on videoData and its URL being set. Playback uses the proxy URL rather than the raw one.
     */
    public void preparePlayer() {
        if (!checkVideoData()) {
            return;
        }
        String videoUrl = Application.getProxy(this).getProxyUrl(videoData.getVideo_url());
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        // DefaultAllocator(true, 16) trims its memory on reset and hands out 16-byte segments.
        loadControlBuilder.setAllocator(new DefaultAllocator(true, 16));
        // The minimum and maximum buffer are 1024 ms each, playback starts after 500 ms, and it
        // resumes after a rebuffer once 1024 ms are buffered; with no byte target and time given
        // priority, these time limits alone govern loading.
        loadControlBuilder.setBufferDurationsMs(1024, 1024, 500, 1024);
        loadControlBuilder.setTargetBufferBytes(C.LENGTH_UNSET);
        loadControlBuilder.setPrioritizeTimeOverSizeThresholds(true);
        DefaultLoadControl loadControl = loadControlBuilder.build();
        try {
            this.trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
            // Any previous player is stopped and released before it is replaced, so only one
            // player decodes at a time.
            if (this.player != null) {
                this.player.stop();
                this.player.release();
            }
            this.player = new SimpleExoPlayer.Builder(this).setTrackSelector(this.trackSelector).setLoadControl(loadControl).build();
        } catch (Exception e) {
            new StringBuilder().append("exp_player").append(e.toString());
        }
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "my"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        this.mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(videoUrl));
        this.playerView.setPlayer(this.player);
        // prepare(source, true, true) resets position and state; attachPlayerListener then seeks
        // and prepares again.
        this.player.prepare(this.mediaSource, true, true);
        this.player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // When AppFlags.enabled is false, this preparation starts paused and sets the flag, so
        // every later preparation starts playing.
        if (AppFlags.enabled) {
            this.player.setPlayWhenReady(true);
        } else {
            this.player.setPlayWhenReady(false);
            AppFlags.enabled = Boolean.valueOf(true);
        }
        attachPlayerListener();
    }

    /**
     * Adds a listener to the current player; preparePlayer builds a new player each time, so each
     * player gets one listener, and only onPlayerStateChanged acts on events.
     */
    public void attachPlayerListener() {
        this.player.addListener(new Player.EventListener() {
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelections) {
            }


            public void onIsPlayingChanged(boolean isPlaying) {
                Player.EventListener.super.onIsPlayingChanged(isPlaying);
            }

            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            public void onPlaybackSuppressionReasonChanged(int reason) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
            }

            public void onPositionDiscontinuity(int reason) {
            }

            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            public void onRepeatModeChanged(int repeatMode) {
            }

            public void onPlayerError(ExoPlaybackException error) {
            }

            public void onSeekProcessed() {
            }

            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            public void onLoadingChanged(boolean isLoading) {
            }


            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    if (player != null) {
                        // On STATE_ENDED the position is reset to 0 and the player seeks back to
                        // the start of the saved window, then stays paused.
                        if (playbackState == Player.STATE_ENDED && player != null) {
                            playbackPosition = 0;
                            player.seekTo(playbackWindowIndex, playbackPosition);
                            player.setPlayWhenReady(false);
                        }
                    }
                } catch (Error error) {
                }
            }
        });
        // Seeks to the saved window and position, then prepares with resetPosition false so that
        // seek is not discarded.
        this.player.seekTo(this.playbackWindowIndex, this.playbackPosition);
        this.player.prepare(this.mediaSource, true, false);
    }

    /**
     * Lays the image slots out in one horizontal row and attaches drag-to-reorder; the adapter
     * receives this activity twice, as context and as host.
     */
    public void setupRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new ImageSelectionAdapter(this, this);
        this.recyclerView.setAdapter(this.adapter);
        // Dragging is only attached while IMAGE_MULTIPLE_HW contains "false", which
        // resetAndFinish restores.
        if (VideoPlayActivity.IMAGE_MULTIPLE_HW.contains("false")) {
            // The drag directions are LEFT and RIGHT and the swipe flags are 0, so onSwiped is
            // never triggered and items can only be dragged.
            new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // Highlights the item while it is being dragged; clearView removes the
                    // highlight when the gesture ends.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        ((ImageSelectionAdapter.SelectionViewHolder) viewHolder).selectIcon.setBackgroundResource(R.drawable.bg);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }


                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }

                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    ((ImageSelectionAdapter.SelectionViewHolder) viewHolder).selectIcon.setBackgroundResource(R.color.transparent);
                }

                @SuppressLint({"ResourceType"})
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Both positions are read before the swap, so both lists and the adapter use
                    // the same pair of indexes.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    int adapterPosition2 = target.getAdapterPosition();
                    // Both lists are swapped together so imagePaths and file_prev stay aligned
                    // index by index. The encode step and the missing-file check both rely on that
                    // alignment.
                    Collections.swap(VideoPlayActivity.imagePaths, adapterPosition, adapterPosition2);
                    Collections.swap(VideoPlayActivity.file_prev, adapterPosition, adapterPosition2);
                    // notifyItemMoved animates the move without rebinding the whole list.
                    adapter.notifyItemMoved(adapterPosition, adapterPosition2);
                    return false;
                }
            }).attachToRecyclerView(this.recyclerView);
        }
    }

    /**
     * Pauses playback before showing the confirmation; player must already exist, since it is used
     * without a null check.
     */
    public void showGoBackDialog() {
        player.setPlayWhenReady(false);
        goBackDialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result for request 100 refreshes the list.
        if (resultCode == RESULT_OK && requestCode == 100) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Overrides the default so the hardware back key never finishes the screen without
     * confirmation.
     */
    public void onBackPressed() {
        showGoBackDialog();
    }

    /**
     * Views are bound before anything touches them, and both dialogs are built before any path can
     * show them. A null or empty video URL shows a blocking dialog that leads back to
     * CategoryActivity, and the method returns before the player, the list or the buttons are set
     * up.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_creating);
        bindViews();
        copyLogoAsset(this);
        setupProgressDialog();
        setupGoBackDialog();
        AppUtils.getAssetFolder(this);
        AppUtils.getCreatedVideosPath(this);
        // A null selectedVideo reaches the catch below through the getVideo_url call.
        this.videoData = selectedVideo;
        try {
            if (videoData.getVideo_url().equals("")) {
                AlertDialog.Builder message = new AlertDialog.Builder(this).setMessage("Data Not Found!");
                message.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        startActivity(new Intent(VideoCreatingActivity.this, CategoryActivity.class));
                        finish();
                    }
                });
                message.create().show();
                return;
            }
            videoData.getVideo_url();
        } catch (NullPointerException e) {
            AlertDialog.Builder message2 = new AlertDialog.Builder(this).setMessage("Data Not Found!");
            message2.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    startActivity(new Intent(VideoCreatingActivity.this, CategoryActivity.class));
                    finish();
                }
            });
            message2.create().show();
            return;
        }
        // PrepareTask does no background work, so its onPostExecute runs on the UI thread after
        // onCreate returns; setupRecycler runs first, so the adapter already exists when
        // onPostExecute feeds it.
        new PrepareTask().execute(new Void[0]);
        setupRecycler();
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A template with a text slot needs at least one entry in imageFiles before Next
                // can go on; otherwise a toast asks for text.
                if (VideoPlayActivity.imagePaths.contains("text") && VideoPlayActivity.imageFiles.size() == 0) {
                    Toast.makeText(VideoCreatingActivity.this, getResources().getString(R.string.please_add_text), Toast.LENGTH_SHORT).show();
                    return;
                }
                checkMissingImages();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackRequested();
            }
        });
    }

    /**
     * Removes the static runner and every pending message of the three handlers, then releases the
     * player and the native ad.
     */
    public void onDestroy() {
        super.onDestroy();
        callbackHandler.removeCallbacks(callbackRunner);
        mainHandler.removeCallbacksAndMessages((Object) null);
        dialogHandler.removeCallbacksAndMessages((Object) null);
        adHandler.removeCallbacksAndMessages((Object) null);
        if (player != null) {
            player.release();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Clearing encodeFinished means a success recorded before this pause is not shared on the next
     * resume; only a success recorded while paused is.
     */
    public void onPause() {
        super.onPause();
        this.paused = true;
        this.encodeFinished = false;
        pausePlayer();
    }

    public void onResume() {
        super.onResume();
        // When MainActivity.skipAdOnResume is set, the screen finishes before the flags are
        // touched, so any pending share is dropped.
        if (MainActivity.skipAdOnResume) {
            finish();
            return;
        }
        this.paused = false;
        // onPostExecute also calls onResume directly, which is how a success reached while the
        // screen is in front gets shared at once.
        if (this.encodeFinished) {
            this.reportAndShare();
            this.encodeFinished = false;
        }
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Only a NullPointerException is handled. Returns false when the dialog is shown, and
     * preparePlayer then stops.
     */
    public boolean checkVideoData() {
        // The proxy URL is built only to probe for null: a null videoData or URL throws
        // NullPointerException and shows the dialog that leads back to CategoryActivity.
        try {
            Application.getProxy(this).getProxyUrl(videoData.getVideo_url());
            return true;
        } catch (NullPointerException e) {
            AlertDialog.Builder message = new AlertDialog.Builder(this).setMessage("Data Not Found!");
            message.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    startActivity(new Intent(VideoCreatingActivity.this, CategoryActivity.class));
                    finish();
                }
            });
            message.create().show();
            return false;
        }
    }

    public final void reportCount(int type) {
        try {
            // Sends signatureHash, the video id parsed as an int, and type; both callbacks are
            // empty, so the result is ignored. getId must hold a decimal integer, since only
            // NullPointerException is caught.
            ApiClient.getRetrofit().create(ApiService.class).updateVideoCount(Application.signatureHash, Integer.parseInt(videoData.getId()), type).enqueue(new Callback<ApiResponse<CountClass>>() {

                public void onFailure(Call<ApiResponse<CountClass>> call, Throwable throwable) {
                }

                public void onResponse(Call<ApiResponse<CountClass>> call, Response<ApiResponse<CountClass>> response) {
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setupRecycler, preparePlayer and the click listeners, which all use these
     * fields.
     */
    public final void bindViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_image_selection);
        this.playerCard = (CardView) findViewById(R.id.cv_player_parent);
        this.playerView = (PlayerView) findViewById(R.id.pv_video_player);
        this.backButton = (ImageView) findViewById(R.id.ib_icon_back);
        this.nextButton = (RelativeLayout) findViewById(R.id.cv_next);
    }

    /**
     * Request code 100 matches the check in onActivityResult, and clearing firstMissingIndex lets
     * the next check record a new earliest missing slot.
     */
    public void openGalleryForIndex(int index) {
        pendingImageIndex = index;
        startActivityForResult(new Intent(this, Gallery.class), 100);
        this.firstMissingIndex = null;
    }

    /**
     * Fills the progress dialog, starts loading a native ad into it and shows it, then builds the
     * ffmpeg argument list from VideoPlayActivity.jsonObj and the image paths and passes it to
     * startEncoding.
     */
    public void showEncodingDialog() {
        ((TextView) this.progressDialog.findViewById(R.id.tv_effect_name)).setText(this.videoData.getName());
        this.progressBar = (RoundedHorizontalProgressBar) this.progressDialog.findViewById(R.id.rh_progress_bar);
        // FFmpeg.cancel ends the run with 255, which onPostExecute handles. If encodeTask is still
        // null, its cancel call throws NullPointerException, and the user is sent back to
        // CategoryActivity instead.
        this.progressDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    FFmpeg.cancel();
                    encodeTask.cancel(true);
                } catch (NullPointerException e) {
                    AlertDialog.Builder message = new AlertDialog.Builder(VideoCreatingActivity.this).setMessage("Something Wrong on this Video. \n Select another video!");
                    message.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            startActivity(new Intent(VideoCreatingActivity.this, CategoryActivity.class));
                            finish();
                        }
                    });
                    message.create().show();
                    return;
                }
                progressBar.setProgress(0);
                progressDialog.cancel();
            }
        });
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.ads_native_id)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Any earlier native ad is destroyed before the new one is stored, so only one is
                // held at a time.
                if (getNativeAd(VideoCreatingActivity.this) != null) {
                    getNativeAd(VideoCreatingActivity.this).destroy();
                }
                setNativeAd(VideoCreatingActivity.this, unifiedNativeAd);
                FrameLayout frameLayout = (FrameLayout) progressDialog.findViewById(R.id.fl_adplaceholder);
                // The loading text is hidden and the slot emptied before the bound ad view is
                // added.
                progressDialog.findViewById(R.id.loadingtext).setVisibility(View.GONE);
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.nativead_layout, null);
                bindNativeAdFor(VideoCreatingActivity.this, VideoCreatingActivity.getNativeAd(VideoCreatingActivity.this), unifiedNativeAdView);
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        }).withAdListener(new AdListener() {
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

        this.progressDialog.show();
        // FLAG_KEEP_SCREEN_ON keeps the screen on while the dialog and encoding run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ArrayList<String> arrayList = new ArrayList<>();
        this.outputPath = AppUtils.getEncodingOutputPath(this);
        // A missing key in the template throws JSONException, which ends the building with no
        // encode started while the dialog stays shown.
        try {
            this.configJson = VideoPlayActivity.jsonObj;
            // Each image i adds its prefix tokens, then imagePaths.get(i), then its postfix
            // tokens. For example, prefix ["-loop", "1", "-i"] with an empty postfix gives
            // "-loop", "1", "-i", path. If images has more entries than imagePaths, get throws
            // IndexOutOfBoundsException.
            JSONArray imagesArray = this.configJson.getJSONArray("images");
            for (int i = 0; i < imagesArray.length(); i++) {
                org.json.JSONObject imageObject = imagesArray.getJSONObject(i);
                JSONArray prefixArray = imageObject.getJSONArray("prefix");
                if (prefixArray.length() > 0) {
                    for (int i2 = 0; i2 < prefixArray.length(); i2++) {
                        arrayList.add(prefixArray.getString(i2));
                    }
                }
                arrayList.add(VideoPlayActivity.imagePaths.get(i));
                JSONArray postfixArray = imageObject.getJSONArray("postfix");
                if (postfixArray.length() > 0) {
                    for (int i3 = 0; i3 < postfixArray.length(); i3++) {
                        arrayList.add(postfixArray.getString(i3));
                    }
                }
            }
            // Follows the same prefix, path and postfix pattern, but the path is the asset folder
            // plus assetFolderPath plus the entry's name.
            JSONArray initialInputs = this.configJson.getJSONArray("initial_inputs");
            for (int i4 = 0; i4 < initialInputs.length(); i4++) {
                org.json.JSONObject inputObject = initialInputs.getJSONObject(i4);
                JSONArray inputPrefixArray = inputObject.getJSONArray("prefix");
                if (inputPrefixArray.length() > 0) {
                    for (int i5 = 0; i5 < inputPrefixArray.length(); i5++) {
                        arrayList.add(inputPrefixArray.getString(i5));
                    }
                }
                String folder = AppUtils.getAssetFolder(this);
                arrayList.add(folder + VideoPlayActivity.assetFolderPath + File.separator + inputObject.getString("name"));
                JSONArray inputPostfixArray = inputObject.getJSONArray("postfix");
                if (inputPostfixArray.length() > 0) {
                    for (int i6 = 0; i6 < inputPostfixArray.length(); i6++) {
                        arrayList.add(inputPostfixArray.getString(i6));
                    }
                }
            }
            // A watermarked video gets logo.gif, copied by copyLogoAsset, as its last input, with
            // -ignore_loop 0 placed before its -i.
            if (this.videoData.getIs_watermark() == 1) {
                arrayList.add("-ignore_loop");
                arrayList.add("0");
                arrayList.add("-i");
                arrayList.add(AppUtils.getAssetFolder(this) + "logo.gif");
            }
            // The sections follow a fixed order: a, then b1 or b chosen by the watermark flag,
            // then c and d. Only b and b1 go through replaceFolderTokens, which fills in image and
            // folder paths; the others get replaceFilterTokens.
            JSONArray partA = this.configJson.getJSONArray("a");
            if (partA.length() > 0) {
                for (int i7 = 0; i7 < partA.length(); i7++) {
                    arrayList.add(replaceFilterTokens(partA.getString(i7)));
                }
            }
            if (this.videoData.getIs_watermark() == 1) {
                JSONArray partB1 = this.configJson.getJSONArray("b1");
                if (partB1.length() > 0) {
                    for (int i8 = 0; i8 < partB1.length(); i8++) {
                        arrayList.add(replaceFolderTokens(partB1.getString(i8)));
                    }
                }
            } else {
                JSONArray partB = this.configJson.getJSONArray("b");
                if (partB.length() > 0) {
                    for (int i9 = 0; i9 < partB.length(); i9++) {
                        arrayList.add(replaceFolderTokens(partB.getString(i9)));
                    }
                }
            }
            JSONArray partC = this.configJson.getJSONArray("c");
            if (partC.length() > 0) {
                for (int i10 = 0; i10 < partC.length(); i10++) {
                    arrayList.add(replaceFilterTokens(partC.getString(i10)));
                }
            }
            JSONArray partD = this.configJson.getJSONArray("d");
            if (partD.length() > 0) {
                for (int i11 = 0; i11 < partD.length(); i11++) {
                    arrayList.add(replaceFilterTokens(partD.getString(i11)));
                }
            }
            // The fixed output options come last, and the output path is the final argument, where
            // ffmpeg expects the output file.
            arrayList.add("-flags");
            arrayList.add("+global_header");
            arrayList.add("-preset");
            arrayList.add("ultrafast");
            arrayList.add(this.outputPath);
            this.startEncoding(arrayList.toArray(new String[arrayList.size()]));
            // The preview stays paused while the encode runs.
            pausePlayer();
        } catch (JSONException e) {
        }
    }

    /**
     * Does nothing in the background; it exists so that preparePlayer and setPaths run in
     * onPostExecute, on the UI thread, after onCreate has finished.
     */
    public class PrepareTask extends AsyncTask<Void, Void, Void> {
        public PrepareTask() {
        }

        public Void doInBackground(Void... params) {
            return null;
        }

        public void onPostExecute(Void result) {
            preparePlayer();
            // Gives the adapter imagePaths once the player has been prepared.
            VideoCreatingActivity.this.adapter.setPaths(VideoPlayActivity.imagePaths);
        }

        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
