/*
 * Plays one video with ExoPlayer and offers save, share, delete and create actions for it.
 * onCreate takes the video from BaseActivity.selectedVideo and an intent path, or, when
 * Notification_Receive.videoId is set, fetches it through loadVideoById and VideoDataCallback. A
 * null selectedVideoObj means a local creation with delete and share buttons; otherwise localList,
 * the saved-video folder listing, decides whether the video is already saved. The path field is
 * shared by playback, save, share and delete. Creating needs the unzipped template folder:
 * ZipDownloadTask fetches it, then resumeRequested makes onResume run MetadataLoadTask and
 * startVideoCreating.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import app.api.ApiClient;
import app.api.ApiResponse;
import app.api.ApiService;
import app.file.FileUtils;
import app.file.ZipUtils;
import app.network.NetworkUtils;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.OkHttpDownloader;
import com.downloader.PRDownloader;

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
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import utils.AppUtils;

import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Model.CountClass;
import free.video.downloader.premlylyrical.videostatus.Model.Texts;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.Notification_Receive;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayActivity extends BaseActivity {

    // JSON & Assets
    public static JSONObject jsonObj;

    public static ArrayList<String> imageFiles = new ArrayList<>();
    /**
     * Label, value, type and text_transform of each entry in the template's texts array, filled by
     * MetadataLoadTask.
     */
    public static ArrayList<Texts> jsonTexts = new ArrayList<>();
    public static JSONArray jsonArray;
    /**
     * Folder name derived from the template's asset URL by AppUtils.getFileNameFromUrl. It names
     * both the unzipped folder under AppUtils.getAssetFolder and the zip file under
     * AppUtils.getDownloadFolder, so prepareVideo, ZipDownloadTask and MetadataLoadTask need the
     * same value.
     */
    public static String assetFolderPath = "";


    /**
     * imgHeight and imgWidth hold the h and w of each template image, in the same order as
     * imagePaths. imagePaths and file_prev hold the same image paths, and both get a trailing
     * "text" entry when jsonTexts is not empty, which makes them one longer than the two size
     * lists.
     */
    public static ArrayList<Integer> imgHeight = new ArrayList<>();
    public static ArrayList<Integer> imgWidth = new ArrayList<>();
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> file_prev = new ArrayList<>();

    /**
     * Kept as a string. MetadataLoadTask copies the template's image_multiple_hightwidth value
     * here, and onCreate resets it.
     */
    public static String IMAGE_MULTIPLE_HW = "false";
    /**
     * MetadataLoadTask replaces this with the selected video's duration.
     */
    public static int totalDuration = 23;
    /**
     * Window and position used by both seekTo calls; the ended state resets the position to 0.
     */
    public int playbackWindowIndex = 0;
    public Handler handler = new Handler();

    //---------Video Player------------------
    public PlayerView playerView;
    /**
     * The player listener shows this in the buffering state and hides it in the ready state.
     */
    public ProgressBar loader;
    public long playbackPosition = 0;
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    /**
     * Holds either the remote video URL, a saved file from localList, or output.mp4 inside the
     * asset folder, depending on which step ran last. Delete acts on its current value; save and
     * share download from the video's URL when no saved copy is found.
     */
    public String path = "";
    /**
     * Target file of the latest VideoDownloadTask, named from the selected video's name. It is
     * deleted on error and on cancel, and on success path points to it.
     */
    public File downloadedFile;

    //-----------Create Button---------------------
    public RelativeLayout createButton;
    public LinearLayout viewButton;
    public TrackSelector trackSelector;
    public Handler player_handler = new Handler();

    public TextView viewCountView, shareCountView, saveCountView, savedCountView;
    /**
     * Id returned by PRDownloader's start in ZipDownloadTask; the zip dialog's cancel button
     * passes it to PRDownloader.cancel.
     */
    public int downloadId;

    public Dialog downloadDialog, zipDialog;
    public LinearLayout creationDelete, creationShare, shareButton, saveButton, savedButton;
    /**
     * showDownloadDialog and showZipDownloadDialog each build a new manager into this one field.
     * onCreate and VideoDataCallback call the zip one second, so both dismiss listeners and
     * onBackPressed act on that last manager.
     */
    public DownloadManager downloadHelper;
    public int downloadHelperId;
    /**
     * Latest save or share download; the download dialog's cancel button cancels this task.
     */
    public VideoDownloadTask downloadTask;
    /**
     * The share button sets this before a download, so VideoDownloadTask.onPostExecute shares once
     * the file is saved. It is cleared when a saved copy is shared directly.
     */
    public Boolean share = false;
    /**
     * Paths of video files larger than 1024 bytes in the saved-video folder, refreshed by
     * loadLocalFiles. A video counts as saved when any of these paths contains its name.
     */
    public ArrayList<String> localList = new ArrayList<>();
    public RoundedHorizontalProgressBar progressBar, zipProgressBar;
    public TextView progressText, zipProgressText;
    /**
     * Null when the screen plays a local creation; bindVideoData and initVideoPlayer branch on
     * that.
     */
    public VideosClass.Datas.Datass selectedVideoObj;
    public ZipDownloadTask zipDownloadTask;
    /**
     * Set once the template zip has been unzipped, and consumed once by onResume to load metadata
     * and start creating. onPause clears it, so only a completion that arrives after the last
     * pause survives to the next resume.
     */
    public Boolean resumeRequested = false;
    /**
     * Tells ZipDownloadTask whether to call onResume itself or leave it to the next real resume.
     */
    public Boolean isPaused = false;
    public ImageView back_ib;

    /**
     * True only for a screen opened by a notification video id. Together with
     * Notification_Receive.hasVideoId, it makes onBackPressed open CategoryActivity.
     */
    public boolean fromNotification = false;

    /**
     * Lets only the first ready state of a server video reveal the action buttons; later ready
     * states leave them as they are.
     */
    public boolean isVideoReady = false;

    /**
     * Gates unzipping in ZipDownloadTask and the success branch of
     * VideoDownloadTask.onPostExecute. Both cancel buttons set it back to true.
     */
    public boolean allowSave = true;


    /**
     * With no selected video, path is played as-is (a local creation). Otherwise the source comes
     * from the proxy object returned by Application.getProxy. checkVideoUrl runs first so that a
     * NullPointerException shows the "Data Not Found" dialog, and then no player is built.
     */
    public void initVideoPlayer() {
        String videoUrl;
        if (selectedVideoObj == null) {
            videoUrl = path;
        } else {
            if (!checkVideoUrl()) {
                return;
            }
            videoUrl = Application.getProxy(this).getProxyUrl(selectedVideoObj.getVideo_url());
        }

        // Buffers between 1024 ms and 1024 ms of media and starts playback after 500 ms, or 1024
        // ms after a rebuffer. With no byte target, these time limits alone decide.
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        loadControlBuilder.setAllocator(new DefaultAllocator(true, 16));
        loadControlBuilder.setBufferDurationsMs(1024, 1024, 500, 1024);
        loadControlBuilder.setTargetBufferBytes(C.LENGTH_UNSET);
        loadControlBuilder.setPrioritizeTimeOverSizeThresholds(true);
        DefaultLoadControl loadControl = loadControlBuilder.build();

        try {
            trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            // initVideoPlayer can run several times on one screen: from the saved-copy check,
            // LocalFileCheckTask and VideoDataCallback. The old player is therefore stopped and
            // released before a new one takes the field.
            if (player != null) {
                player.stop();
                player.release();
            }
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        } catch (Exception ex) {
            String dd = "exp_player" + ex.toString();
        }
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(
                        this,
                        Util.getUserAgent(this, "my"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // A bare file path parses to a URI without a scheme, which the default data source reads
        // as a local file.
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(videoUrl));
        playerView.setPlayer(player);

        // Prepares with the position reset. initPlayerListener then seeks to playbackWindowIndex
        // and playbackPosition and prepares the same source again.
        player.prepare(mediaSource, true, false);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);
        initPlayerListener();
    }

    /**
     * Must run after player and mediaSource are set, because it attaches to the current player and
     * prepares mediaSource again. Only the playback-state callback acts; the other callbacks are
     * empty or pass to the interface defaults.
     */
    public void initPlayerListener() {
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onIsPlayingChanged(boolean value) {
                Player.EventListener.super.onIsPlayingChanged(value);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int value) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(value);
            }

            @Override
            public void onPositionDiscontinuity(int value) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean value) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onLoadingChanged(boolean value) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    if (player != null) {
                        // The cases match Player.STATE_BUFFERING (2), STATE_READY (3) and
                        // STATE_ENDED (4).
                        switch (playbackState) {
                            // buffering
                            case 2:
                                loader.setVisibility(View.VISIBLE);
                                break;

                            // ready
                            case 3:
                                // Applies to server videos only, so a local creation keeps the
                                // buttons bindVideoData chose. After save is revealed, any
                                // localList entry containing the video name hides it again, so an
                                // already saved video does not offer save.
                                if (!isVideoReady && selectedVideoObj != null) {
                                    isVideoReady = true;

                                    createButton.setVisibility(View.VISIBLE);
                                    viewButton.setVisibility(View.VISIBLE);
                                    shareButton.setVisibility(View.VISIBLE);
                                    saveButton.setVisibility(View.VISIBLE);
                                    for (int k = 0; k < localList.size(); k++) {
                                        if (localList.get(k).contains(selectedVideoObj.getName())) {
                                            saveButton.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                loader.setVisibility(View.GONE);
                                break;

                            // ended
                            case 4:
                                if (player == null) {
                                    return;
                                }
                                // On end, the player rewinds to the start of the window and
                                // pauses.
                                playbackPosition = 0;
                                player.seekTo(playbackWindowIndex, playbackPosition);
                                player.setPlayWhenReady(false);
                                pausePlayerSilently();
                                break;

                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        player.seekTo(playbackWindowIndex, playbackPosition);
        player.prepare(mediaSource, true, false);
    }

    /**
     * Only a NullPointerException from the proxy lookup leads to the dialog. Its OK button opens
     * CategoryActivity and finishes this screen. Returns false when the dialog is shown.
     */
    public boolean checkVideoUrl() {
        try {
            // The URL is thrown away; only a NullPointerException from the lookup matters here.
            // initVideoPlayer asks for the URL again after this returns true.
            Application.getProxy(this).getProxyUrl(selectedVideoObj.getVideo_url());
            return true;
        } catch (NullPointerException ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Data Not Found!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(VideoPlayActivity.this, CategoryActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            return false;
        }
    }

    /*add count hit*/
    public final void reportCount(int mode) {
       try {
           // mode goes to updateVideoCount unchanged. This class sends 1 when a video opens, 2
           // after a share and 3 after a finished download. The reply's counts replace all four
           // labels.
           ApiClient.getRetrofit().create(ApiService.class).updateVideoCount(Application.signatureHash,Integer.parseInt(selectedVideoObj.getId()),mode).enqueue(new Callback<ApiResponse<CountClass>>() {
               @Override
               public void onFailure(Call<ApiResponse<CountClass>> call, Throwable t) {

               }


               @Override
               public void onResponse(Call<ApiResponse<CountClass>> call, Response<ApiResponse<CountClass>> response) {
                   try {
                       // An error answer has no body, and a failed one no data; both end here.
                       CountClass countClass = response.body().getData();
                       saveCountView.setText(formatCount(countClass.getVideo_save_count()));
                       shareCountView.setText(formatCount(countClass.getVideo_share_count()));
                       savedCountView.setText(formatCount(countClass.getVideo_save_count()));
                       viewCountView.setText(formatCount(countClass.getVideo_view()));

                   } catch (NullPointerException ex) {
                       ex.printStackTrace();
                   }
               }
           });

       }catch (NullPointerException ex) {
           ex.printStackTrace();
       }
    }

    /**
     * Shortens a numeric count. digits = floor(log10(n)) and suffix index = digits / 3. For 1500,
     * digits is 3 and the index 1, and 1500 / 1000 gives "1.5k"; for 2500000 the index is 2,
     * giving "2.5M"; 999 prints as grouped digits. Index 0 is never picked, since digits >= 3
     * gives an index >= 1, and an int reaches at most "B". For 0, log10 is -Infinity, the cast
     * turns negative and "0" is printed. Non-numeric text throws NumberFormatException.
     */
    public String formatCount(String count) {

        int parse_value = Integer.parseInt(count);
        char[] c = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        int longValue = (int) Math.floor(Math.log10(parse_value));
        int powValue = longValue / 3;
        if (longValue >= 3 && powValue < c.length) {
            String roundOff = new DecimalFormat("#0.0").format(parse_value / Math.pow(10, (powValue * 3)));
            return roundOff + c[powValue];
        } else {
            return new DecimalFormat("#,##0").format(parse_value);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindViews();

        // Clears the static template state left by an earlier instance of this screen before this
        // video's data arrives.
        imagePaths.clear();
        jsonTexts.clear();
        imgWidth.clear();
        imgHeight.clear();
        IMAGE_MULTIPLE_HW = "false";
        file_prev.clear();
        imageFiles.clear();
        // localList must be filled before the saved-copy check below.
        loadLocalFiles();

        initEmptyHook();


        // A zero id means a video was already chosen before this screen opened; otherwise the
        // video is fetched by Notification_Receive.videoId.
        if (Notification_Receive.videoId == 0) {
            selectedVideoObj = BaseActivity.selectedVideo;
            // For a local creation this is the file to play; for a server video it is replaced
            // later.
            path = getIntent().getStringExtra(AppUtils.EXTRA_VIDEO_PATH);
            VideosClass.Datas.Datass datass = selectedVideoObj;

            // Both dialogs are built only when selectedVideoObj is set.
            showDownloadDialog();
            showZipDownloadDialog();

            // With no selected video, reportCount and the label block below hit null, and their
            // NullPointerException catches skip them.
            reportCount(1);
            try {
                saveCountView.setText(formatCount(datass.getVideo_save_count()));
                shareCountView.setText(formatCount(datass.getVideo_share_count()));
                savedCountView.setText(formatCount(datass.getVideo_save_count()));
                viewCountView.setText(formatCount(datass.getVideo_view()));
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            // Stays true when no saved file matches, and bindVideoData then chooses playback. With
            // datass null and a non-empty localList, getName() throws into the empty catch. write
            // stays true, and bindVideoData(null) runs local-creation mode.
            boolean write = true;


            // A saved copy plays first. path may then switch to the asset folder's output.mp4, which
            // is not what is playing.
            try {
                for (int k = 0; k < localList.size(); k++) {
                    if (localList.get(k).contains(datass.getName())) {
                        write = false;
                        path = localList.get(k);
                        saveButton.setVisibility(View.GONE);
                        savedButton.setVisibility(View.VISIBLE);
                        initVideoPlayer();
                        if (selectedVideoObj != null) {
                            assetFolderPath = AppUtils.getFileNameFromUrl(selectedVideoObj.getAsset_url());
                            File folder = new File(AppUtils.getAssetFolder(this) + assetFolderPath);
                            if (folder.exists()) {
                                for (File file : folder.listFiles()) {
                                    if (file.getName().equals("output.mp4")) {
                                        path = file.getAbsolutePath();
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
                bindVideoData(datass);
            }
        } else {
            // VideoDataCallback does the setup above for the fetched video. The static id is reset
            // so a later opening of this screen takes the normal branch, and fromNotification
            // marks the way back.
            loadVideoById(Notification_Receive.videoId);
            Notification_Receive.videoId = 0;
            fromNotification = true;
        }

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                checkConnectionAndPrepare();

            }
        });


        back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses localList as loaded in onCreate; the share button reloads it first. A match
                // only points path at the saved file and swaps the buttons; otherwise the video is
                // downloaded.
                boolean listLong = false;
                for (int k = 0; k < localList.size(); k++) {
                    if (localList.get(k).contains(selectedVideoObj.getName())) {
                        listLong = true;
                        path = localList.get(k);
                        Toast.makeText(VideoPlayActivity.this, "Video Downloaded", Toast.LENGTH_SHORT).show();
                        saveButton.setVisibility(View.GONE);
                        savedButton.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                if (!listLong) {
                    downloadVideo(selectedVideoObj.getVideo_url());
                }

            }
        });
        savedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(VideoPlayActivity.this, "Video Downloaded", Toast.LENGTH_SHORT).show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Set before the search so that a download started below shares on completion. A
                // saved copy clears it and is shared at once, with mode 2 reported.
                share = true;

                loadLocalFiles();
                boolean listLong = false;
                for (int k = 0; k < localList.size(); k++) {
                    if (localList.get(k).contains(selectedVideoObj.getName())) {
                        listLong = true;
                        share = false;
                        path = localList.get(k);
                        createShareLink();
                        reportCount(2);
                        break;
                    }
                }
                if (!listLong) {
                    downloadVideo(selectedVideoObj.getVideo_url());
                }
            }
        });


        creationShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the file at path without a link; this button is shown in local-creation
                // mode.
                shareLocalVideo();
            }
        });


        creationDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Confirmation dialog; only the yes button deletes, through deleteLocalVideo.
                final Dialog dialogDelete = new Dialog(VideoPlayActivity.this);
                dialogDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogDelete.setContentView(R.layout.dialog_delete);
                View bt_cancel = dialogDelete.findViewById(R.id.bt_cancel);
                View bt_yes = dialogDelete.findViewById(R.id.bt_yes);
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogDelete.dismiss();


                    }
                });

                bt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDelete.dismiss();
                        deleteLocalVideo();
                    }
                });
                dialogDelete.show();
            }
        });

    }


    /**
     * Must run right after setContentView, because the rest of onCreate and the callbacks write to
     * these fields.
     */
    public final void bindViews() {
        loader = findViewById(R.id.pb_loader);

        playerView = findViewById(R.id.pv_video_player);
        createButton = findViewById(R.id.create_button);
        saveButton = findViewById(R.id.cv_save);
        savedButton = findViewById(R.id.cv_saved);
        shareButton = findViewById(R.id.cv_share);
        creationDelete = findViewById(R.id.creation_delete);
        creationShare = findViewById(R.id.creation_share);
        viewButton = findViewById(R.id.view_button);
        viewCountView = findViewById(R.id.videoview);
        shareCountView = findViewById(R.id.sharecount);
        saveCountView = findViewById(R.id.savecount);
        savedCountView = findViewById(R.id.savedcount);
        back_ib = findViewById(R.id.ib_icon_back);

    }

    /**
     * Each retry from VideoDataCallback's error dialog calls this again, with the same id and a
     * fresh callback.
     */
    public final void loadVideoById(int videoId) {
        try {
            ApiClient.getRetrofit().create(ApiService.class).getVideoDetails(Application.signatureHash, videoId).enqueue(new VideoDataCallback(this, videoId));

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    public final void initEmptyHook() {
    }

    /**
     * listFiles returns null when the saved folder is missing. The loop's NullPointerException is
     * then caught and localList stays empty. Files of 1024 bytes or less are left out.
     */
    public final void loadLocalFiles() {
        try {
            localList.clear();
            File[] files = new File(AppUtils.getSavedVideoFolder(this)).listFiles();
            for (File file : files) {
                if (AppUtils.isVideoFile(file.getPath())) {
                    if (file.length() > 1024) {
                        localList.add(file.getPath());
                    }
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call makes a new task; the field keeps the latest one for the dialog's cancel button.
     */
    public void downloadVideo(String url) {
        downloadTask = new VideoDownloadTask(VideoPlayActivity.this);
        downloadTask.execute(url);
    }


    public void shareLocalVideo() {
        shareVideo(path);
    }

    /**
     * Deletes whatever path holds at this moment, then finishes with RESULT_OK for the caller.
     */
    public void deleteLocalVideo() {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Builds a long link from SHARE_LINK_PREFIX plus the video id, then asks for a short form. On
     * success, the video is shared with the short link as text. The failure listener added through
     * addOnFailureListener() shares the video without a link.
     */
    public void createShareLink() {

        // Firebase is initialized before FirebaseDynamicLinks.getInstance() is used.
        FirebaseApp.initializeApp(this);

        DynamicLink.Builder dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink();
        // The long link is VIDEO_LINK_BASE followed by the video id. Only its URI is kept, and it
        // is passed on to be shortened.
        dynamicLink.setLink(Uri.parse(AppUtils.VIDEO_LINK_BASE + selectedVideoObj.getId().toString()));
        dynamicLink.setDomainUriPrefix("https://links.example");
        dynamicLink.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
        Uri link = dynamicLink.buildDynamicLink().getUri();

        DynamicLink.Builder shortLinkDynamic = FirebaseDynamicLinks.getInstance().createDynamicLink();
        shortLinkDynamic.setLongLink(link);

        shortLinkDynamic.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT).addOnCompleteListener(VideoPlayActivity.this, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> task) {
                if (task.isSuccessful()) {
                    Uri shortlink = task.getResult().getShortLink();
                    task.getResult().getPreviewLink();

                    shareVideoWithText(path, shortlink.toString());

                }

                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        shareVideo(path);
                    }
                });
            }
        });

    }


    /**
     * A failed permission check only shows a toast. Without a network, tapping the dialog runs
     * this whole check again.
     */
    public void checkConnectionAndPrepare() {
        if (checkPermissions()) {
            if (NetworkUtils.isNetworkConnected(this)) {

                prepareVideo();

            } else {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_nointernet);
                LinearLayout dialog_ll = dialog.findViewById(R.id.dialog_ll);
                dialog_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        checkConnectionAndPrepare();
                    }
                });
                dialog.show();
            }
        } else {
            Toast.makeText(VideoPlayActivity.this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * An existing asset folder means the template was unzipped earlier, so metadata loading and
     * startVideoCreating run at once. Otherwise the zip is downloaded behind zipDialog, which
     * shows a native ad, and ZipDownloadTask's completion leads to the same two calls through
     * onResume.
     */
    public void prepareVideo() {

        ApiClient.getRetrofit().create(ApiService.class).getVideoCount(selectedVideoObj.getId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

            }
        });



        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // assetFolderPath comes from the earlier output.mp4 lookup done when path was resolved.
        File fold = new File(AppUtils.getAssetFolder(this) + assetFolderPath);

        if (fold.exists()) {

            new MetadataLoadTask().execute();
            startVideoCreating(selectedVideoObj);

        } else {
            pausePlayer();

            AdLoader.Builder builder = new AdLoader.Builder(VideoPlayActivity.this, getResources().getString(R.string.ads_native_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Runs when the ad arrives, possibly after the dialog is already showing. The
                    // loading text is hidden and the ad replaces anything in the placeholder.
                    FrameLayout frameLayout =   zipDialog.findViewById(R.id.fl_adplaceholder);

                    zipDialog.findViewById(R.id.loadingtext).setVisibility(View.GONE);


                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.nativead_layout, null);
                    bindNativeAd(unifiedNativeAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);

                }
            });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
            }).build();
            AdRequest ad_request = new AdRequest.Builder().build();
            adLoader.loadAd(ad_request);
            zipDialog.show();

            // The destination is the same file PRDownloader writes (the download folder with
            // assetFolderPath as file name), so onDownloadComplete finds it by this path.
            zipDownloadTask = new ZipDownloadTask(selectedVideoObj.getAsset_url(), AppUtils.getDownloadFolder(VideoPlayActivity.this) + assetFolderPath, zipProgressText, selectedVideoObj.getAsset_size(), zipProgressBar, zipDialog);
            zipDownloadTask.execute();

        }
    }


    public void pausePlayer() {

        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void pausePlayerSilently() {

        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }


    /**
     * Registers each asset view with the ad view, then fills it. A missing body or call to action
     * becomes INVISIBLE and keeps its space, while a missing icon becomes GONE. setNativeAd comes
     * last, after all views are set.
     */
    public final void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Three cases. Null means a local creation: only delete and share show, and path plays
     * directly. With a network, path becomes the remote URL, and LocalFileCheckTask may swap it
     * for output.mp4 before starting the player. Without a network, a non-cancelable dialog
     * retries this call with the same video when tapped.
     */
    public void bindVideoData(final VideosClass.Datas.Datass videoObj) {
        if (videoObj == null) {
            creationDelete.setVisibility(View.VISIBLE);
            creationShare.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);
            savedButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            initVideoPlayer();
        } else if (NetworkUtils.isNetworkConnected(this)) {
            path = videoObj.getVideo_url();
            creationDelete.setVisibility(View.GONE);
            creationShare.setVisibility(View.GONE);
            new LocalFileCheckTask().execute();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            LinearLayout dialog_ll = dialog.findViewById(R.id.dialog_ll);
            dialog_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    bindVideoData(videoObj);
                }
            });
            dialog.show();
        }
    }



    /**
     * Reads the asset folder file whose name contains "system_log" as JSON. It turns "texts" into
     * jsonTexts and "images" into paths and sizes. The static lists are cleared first, so a second
     * create on the same screen does not append the template twice.
     */
    public class MetadataLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            imagePaths.clear();
            jsonTexts.clear();
            imgWidth.clear();
            imgHeight.clear();
            file_prev.clear();
        }




        @Override
        public Void doInBackground(Void... voids) {

            String sJson = null;
            // Duration and folder name are refreshed from the selected video before the folder is
            // read.
            totalDuration = selectedVideoObj.getDuration();
            assetFolderPath = AppUtils.getFileNameFromUrl(selectedVideoObj.getAsset_url());
            String fold = AppUtils.getAssetFolder(VideoPlayActivity.this) + assetFolderPath;
            File file = new File(fold);
            if (file.exists()) {

                File[] files = file.listFiles();
                for (File file1 : files) {

                    // Every file whose name contains "system_log" is parsed. Texts from each are
                    // appended, and jsonObj ends up as the last one parsed. A parse error stops
                    // adding that file's texts.
                    if (file1.getName().contains("system_log")) {

                        try {
                            sJson = FileUtils.readFile(file1.getAbsolutePath());
                            jsonObj = new JSONObject(sJson);
                            String jsonstr = "" + jsonObj;
                            jsonArray = jsonObj.getJSONArray("texts");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                Texts text = new Texts();
                                text.setLabel(c.getString("label"));
                                text.setValue(c.getString("value"));
                                text.setType(c.getString("type"));
                                text.setText_transform(c.getString("text_transform"));

                                jsonTexts.add(text);

                            }
                        } catch (Throwable t) {

                        }
                    }
                }

                try {
                    // Images come from jsonObj as the loop left it. If it is null, the
                    // NullPointerException lands in the catch and nothing is added.
                    JSONArray jsonArr = jsonObj.getJSONArray("images");
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject c = jsonArr.getJSONObject(i);

                        String img_name = c.getString("name");
                        imagePaths.add(fold + "/" + img_name);
                        imgHeight.add(c.getInt("h"));
                        imgWidth.add(c.getInt("w"));
                        file_prev.add(fold + "/" + img_name);

                    }
                    for (int i = 0; i < imagePaths.size(); i++) {
                    }



                    // The "text" entry goes after the images, in imagePaths and file_prev only.
                    if (jsonTexts.size() > 0) {
                        imagePaths.add("text");
                        file_prev.add("text");


                    }
                    // Read last, so a missing key throws only after the images were added, and
                    // those stay.
                    IMAGE_MULTIPLE_HW = jsonObj.getString("image_multiple_hightwidth");

                } catch (Exception ex) {

                }
            }
            return null;
        }


        @Override
        public void onPostExecute(Void param) {

        }
    }

    /**
     * Looks for output.mp4 in the background. initVideoPlayer then runs in onPostExecute, after
     * path has its final value.
     */
    public class LocalFileCheckTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            Void result = null;

            if(selectedVideoObj!=null){

            // Also sets assetFolderPath for prepareVideo. path changes only if output.mp4 exists
            // in the folder; otherwise it keeps the remote URL from bindVideoData.
            assetFolderPath = AppUtils.getFileNameFromUrl(selectedVideoObj.getAsset_url());
            File folder = new File(AppUtils.getAssetFolder(VideoPlayActivity.this) + assetFolderPath);
            if (folder.exists()) {
                for (File file : folder.listFiles()) {
                    if (file.getName().equals("output.mp4")) {
                        path = file.getAbsolutePath();
                        break;
                    }
                }
            }
            }
            return result;
        }

        @Override
        public void onPostExecute(Void result) {
            initVideoPlayer();
        }
    }








    @Override
    public void onDestroy() {
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
        player_handler.removeCallbacksAndMessages(null);
        // Every way out, not only back, frees the player's threads and decoders.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        // resumeRequested is cleared here, so a create step in onResume needs a zip completion
        // that happened during this pause.
        isPaused = true;
        resumeRequested = false;
        super.onPause();

        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When MainActivity.skipAdOnResume is set, the flag is cleared and this screen closes
        // instead of resuming.
        if (MainActivity.skipAdOnResume) {
            MainActivity.skipAdOnResume = false;
            finish();
            return;
        }

        isPaused = false;

        // Runs the create step once after ZipDownloadTask unzipped the template. This holds
        // whether the task called onResume itself or the screen came back from a pause.
        if (resumeRequested) {
            new MetadataLoadTask().execute();
            startVideoCreating(selectedVideoObj);
            resumeRequested = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // When a player exists, playback stops, downloadHelper's downloads are cancelled and the
        // player is released before leaving. A screen opened by a notification id with
        // Notification_Receive.hasVideoId set opens CategoryActivity on the way out.
        pausePlayer();
        if (player != null) {
            player.setPlayWhenReady(false);
            if (downloadHelper != null)
                downloadHelper.cancelAll();
            if (player != null) {
                player.stop();
                player.release();
            }
        }

        if (Notification_Receive.hasVideoId) {
            if (fromNotification) {
                fromNotification = false;
                Intent i = new Intent(VideoPlayActivity.this, CategoryActivity.class);

                startActivity(i);
            }
        }
        finish();
    }


    /**
     * doInBackground only builds the request and returns after start(). The outcome arrives
     * through the OnDownloadListener callback, and the id from start() is kept in downloadId for
     * the cancel button.
     */
    @SuppressLint("StaticFieldLeak")
    public class ZipDownloadTask extends AsyncTask<String, String, String> {

        /**
         * Zip file that is checked, unzipped and deleted after completion, or deleted on error.
         */
        public  String destinationPath;
        public  String sourceUrl;
        public   TextView progressText;
        public   RoundedHorizontalProgressBar progressBar;
        public   Dialog dialog;
        public ZipDownloadTask(String sourceUrl, String destinationPath, TextView progressText, int totalLength, RoundedHorizontalProgressBar progressBar, Dialog dialog){
            this.destinationPath=destinationPath;
            this.sourceUrl=sourceUrl;
            this.progressText=progressText;
            this.progressBar=progressBar;
            this.dialog=dialog;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... urls) {

            // PRDownloader.download takes a folder and a file name, so the zip lands at the
            // download folder plus assetFolderPath, matching destinationPath from prepareVideo.
            // The start, pause and cancel listeners do nothing.
            com.downloader.request.DownloadRequest request = PRDownloader.download(sourceUrl, AppUtils.getDownloadFolder(VideoPlayActivity.this), assetFolderPath)
                    .build();
            request.setOnStartOrResumeListener(new com.downloader.OnStartOrResumeListener() {

                @Override
                public void onStartOrResume() {

                }
            });
            request.setOnPauseListener(new com.downloader.OnPauseListener() {
                @Override
                public void onPause() {

                }
            });
            request.setOnCancelListener(new com.downloader.OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });

            request.setOnProgressListener(new com.downloader.OnProgressListener() {
                @Override
                public void onProgress(com.downloader.Progress progress) {
                    double current = progress.currentBytes;
                    double total = progress.totalBytes;
                    // Progress is currentBytes over totalBytes in percent. For example, 512 of
                    // 2048 gives 25. A zero total makes the double Infinity or NaN, which casts
                    // to Integer.MAX_VALUE or 0.
                    double progressPercentDouble = (current / total) * 100;

                    progressBar.setProgress((int) progressPercentDouble);
                    progressText.setText((int) progressPercentDouble + "%");

                }

            });
            downloadId = request.start(new com.downloader.OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    File destinationFile = new File(destinationPath);
                    // A complete zip is unzipped into the asset folder under the same name, then
                    // deleted. This leaves the folder that prepareVideo checks on the next create.
                    if (destinationFile.exists() && allowSave) {

                        try {
                            ZipUtils.unzip(destinationPath, AppUtils.getAssetFolder(VideoPlayActivity.this)+assetFolderPath + File.separator);
                            boolean isDeleted = new File(destinationPath).delete();
                            String resultStr = " " +  isDeleted;
                            // When paused, the dialog closes and the next onResume runs the create
                            // step. Otherwise onResume is called here so the step runs now.
                            if(isPaused){
                                resumeRequested = true;
                                dialog.dismiss();
                            }
                            else{
                                resumeRequested = true;
                                dialog.dismiss();
                                onResume();
                            }

                        } catch (Exception ex) {

                        }

                    } else {


                        // With the zip present, this branch is reached only when allowSave is
                        // false. The zip is then dropped without unzipping, and the progress is
                        // reset.
                        if (destinationFile.exists()) {
                            allowSave = false;
                            progressBar.setProgress(0);
                            progressText.setText("0 %");

                            new File(destinationPath).delete();

                            dialog.dismiss();
                        }

                    }

                }

                @Override
                public void onError(com.downloader.Error error) {
                    // The partial zip is removed. With no asset folder, the next create tap
                    // downloads again.
                    File destinationFile = new File(destinationPath);
                    if (destinationFile.exists()) {
                        destinationFile.delete();
                    }

                    Toast.makeText(VideoPlayActivity.this, "network error", Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
                }
            });

            return null;

        }

        @Override
        public void onPostExecute(String result) {
        }
    }

    /* File download from server */
    public class VideoDownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Partial wake lock, held from onPreExecute until onPostExecute or onCancelled.
         */
        public PowerManager.WakeLock wakeLock;
        public Context context;

        public VideoDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        public String doInBackground(String... urls) {
            InputStream input = null;
            FileOutputStream fOutput = null;
            HttpURLConnection connection = null;
            try {
                URL mURL = new URL(urls[0]);
                connection = (HttpURLConnection) mURL.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // The file is an activity field, so onPostExecute and onCancelled can delete it.
                downloadedFile = new File(AppUtils.getVideoFilePath(VideoPlayActivity.this, selectedVideoObj.getName()));
                fOutput = new FileOutputStream(downloadedFile);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // For example, 1,048,576 of 4,194,304 bytes publishes 25. total is a long, so
                    // total * 100 does not overflow.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    fOutput.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, including a malformed URL, returns its text as the error that
                // onPostExecute shows.
                return e.toString();
            } finally {
                try {
                    if (fOutput != null)
                        fOutput.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();


            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, VideoDownloadTask.class.getName());
            wakeLock.acquire();
            // Playback pauses, a native ad loads into the dialog and the download dialog shows
            // before the background work starts.
            pausePlayer();
            AdLoader.Builder builder = new AdLoader.Builder(VideoPlayActivity.this,
                    getResources().getString(R.string.ads_native_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    FrameLayout frameLayout = downloadDialog.findViewById(R.id.fl_adplaceholder);
                    downloadDialog.findViewById(R.id.loadingtext).setVisibility(View.GONE);

                    //show view
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.nativead_layout, null);
                    bindNativeAd(unifiedNativeAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);

                }
            });
            AdLoader adLoader = builder.withAdListener(new AdListener() {
            }).build();
            AdRequest ad_request = new AdRequest.Builder().build();
            adLoader.loadAd(ad_request);
            downloadDialog.show();
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            try {
                // Values up to 100 set both bar and text. A larger value, which comes when more
                // bytes arrive than Content-Length stated, pins the bar at 100 and leaves the text
                // unchanged.
                if (Integer.parseInt(String.valueOf(progress[0])) <= 100) {
                    progressBar.setProgress(Integer.parseInt(String.valueOf(progress[0])));
                    progressText.setText(Integer.toString((Integer.parseInt(String.valueOf(progress[0])))) + "%");

                } else {
                    progressBar.setProgress(100);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }


        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            // onPostExecute is skipped on cancel, so the lock is released and the partial file,
            // which would later count as saved, is removed here
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (downloadedFile != null) {
                downloadedFile.delete();
            }
        }

        @Override
        public void onPostExecute(String result) {

            wakeLock.release();
            // A non-null result means doInBackground failed, including a non-200 status; the file
            // is deleted and the text shown.
            if (result != null) {

                try {
                    if (downloadedFile.exists()) {
                        downloadedFile.delete();
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                    downloadDialog.cancel();

                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();

            } else if (allowSave) {

                Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
                try {
                    // path becomes the saved file's path, so delete and later shares use it.
                    Uri uri = Uri.fromFile(downloadedFile);
                    path = uri.getPath();
                } catch (NullPointerException ex) {

                }
                // Both branches mark the video saved and report mode 3; the share branch also
                // builds a share link and reports mode 2.
                if (share) {
                        saveButton.setVisibility(View.GONE);
                        savedButton.setVisibility(View.VISIBLE);
                        createShareLink();
                        reportCount(2);
                        reportCount(3);
                        progressBar.setProgress(0);
                        progressText.setText("00%");
                        downloadDialog.cancel();

                        progressBar.setProgress(0);
                        progressText.setText("00%");
                } else {
                        saveButton.setVisibility(View.GONE);
                        savedButton.setVisibility(View.VISIBLE);
                        reportCount(3);
                        progressBar.setProgress(0);
                        progressText.setText("00%");

                        downloadDialog.cancel();

                } }   else {

                        try {
                            if (downloadedFile.exists()) {
                                downloadedFile.delete();
                                Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }

            }
        }
    }


    /**
     * Builds the save/share download dialog once per loaded video; VideoDownloadTask updates the
     * progressBar and progressText set here. Nothing is built without a selected video.
     */
    public void showDownloadDialog() {
        if (selectedVideoObj != null) {

            DownloadManager.Builder downloadHelperBuilder = new DownloadManager.Builder();
            downloadHelperBuilder.context(this);
            downloadHelperBuilder.downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()));
            downloadHelperBuilder.threadPoolSize(3);
            downloadHelper = downloadHelperBuilder.build();

            //Dialog
            downloadDialog = new Dialog(this);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.download_dialog);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            // Dialog.cancel also dismisses, so this listener runs both for the cancel button and
            // for the close in onPostExecute.
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    downloadHelper.cancel(downloadHelperId);
                }
            });
            final TextView effectNameTv = downloadDialog.findViewById(R.id.tv_effect_name);
            effectNameTv.setText(selectedVideoObj.getName());
            progressBar = downloadDialog.findViewById(R.id.rh_progress_bar);
            progressText = downloadDialog.findViewById(R.id.download_progress);
            downloadDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel(true) may interrupt the transfer. The task then ends in onCancelled,
                    // which releases the wake lock and deletes the partial file.
                    allowSave = true;
                    downloadTask.cancel(true);
                    downloadDialog.cancel();
                    progressBar.setProgress(0);
                    progressText.setText("00%");
                }
            });

        }
    }

    /**
     * Same pattern as the download dialog, but cancel also passes downloadId to
     * PRDownloader.cancel, since the zip request outlives ZipDownloadTask.
     */
    public void showZipDownloadDialog() {
        if(selectedVideoObj!=null) {
            DownloadManager.Builder downloadHelperBuilder = new DownloadManager.Builder();
            downloadHelperBuilder.context(this);
            downloadHelperBuilder.downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()));
            downloadHelperBuilder.threadPoolSize(3);
            downloadHelper = downloadHelperBuilder.build();

            //Dialog
            zipDialog = new Dialog(this);
            zipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            zipDialog.setContentView(R.layout.zipdownload_dialog);
            zipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            zipDialog.setCanceledOnTouchOutside(false);
            zipDialog.setCancelable(false);
            zipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    downloadHelper.cancel(downloadHelperId);
                }
            });
            final TextView effectNameTv = zipDialog.findViewById(R.id.tv_effect_name);
            effectNameTv.setText(selectedVideoObj.getName());
            zipProgressBar = zipDialog.findViewById(R.id.rh_progress_bar);
            zipProgressText = zipDialog.findViewById(R.id.download_progress);
            zipDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zipDialog.cancel();
                    zipProgressBar.setProgress(0);
                    zipProgressText.setText("00%");

                    allowSave = true;
                    zipDownloadTask.cancel(true);
                    PRDownloader.cancel(downloadId);

                }
            });

        }
    }


}
