/*
 * Shows a video whose path comes in the launching intent, copies it once to an output location,
 * and lets the user send it to another app. onCreate reads the path and builds the player, then
 * calls saveVideoAndNotify. Its saveVideo copies the file, deletes the source, points
 * sourceVideoPath at the copy and rebuilds the player from it. The share buttons all read
 * savedVideoPath, so they rely on that save having run first. Each asks Firebase Dynamic Links for
 * a short link to selectedVideo and sends it with the file, falling back to the file without the
 * link. A send started for a named package is counted through reportShare.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.api.ApiClient;
import app.api.ApiResponse;
import app.api.ApiService;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import utils.AppUtils;

import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Model.CountClass;
import free.video.downloader.premlylyrical.videostatus.Notification_Receive;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveShareVideoActivity extends BaseActivity {

    /**
     * Destination of the copy made in saveVideo. It is null until saveVideo runs and is assigned
     * before the copy is tried, so after a failed copy it may name a file that does not exist.
     * Every share method builds its file or FileProvider URI from it.
     */
    public String savedVideoPath;
    public ImageView whatsappButton,facebookButton,instagramButton,moreButton,backButton,homeButton;
    /**
     * Path of the video being played: first the intent extra, then, after a successful save, the
     * same string as savedVideoPath. saveVideoAndNotify compares the two to tell success from
     * failure.
     */
    public String sourceVideoPath = "";

    //exo player
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public TrackSelector trackSelector;
    public Handler playerHandler = new Handler();
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public ExtractorsFactory extractorsFactory;
    public MediaSource mediaSource;
    /**
     * windowIndex and playbackPosition are the start point for the seek in setupPlayerListener and
     * for the rewind at playback end. playbackPosition is set back to 0 when the video ends, so
     * the next play starts from the beginning.
     */
    public int windowIndex = 0;
    public long playbackPosition = 0;

    public Handler saveHandler = new Handler();
    public Handler shareHandler = new Handler();

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so the system back action and the on-screen
        // back button both close this screen the same way.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        playerView = findViewById(R.id.pv_video_player);
        whatsappButton = findViewById(R.id.iv_whatsapp);
        facebookButton = findViewById(R.id.iv_facebook);
        instagramButton = findViewById(R.id.iv_instagram);
        moreButton = findViewById(R.id.iv_more);
        backButton = findViewById(R.id.back);
        homeButton = findViewById(R.id.home);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        // initPlayer passes this value straight to Uri.parse, which rejects null, so the launching
        // intent must carry the extra.
        sourceVideoPath = intent.getStringExtra(AppUtils.EXTRA_VIDEO_PATH);

        // Order matters: initPlayer builds a player for the incoming path first, and saveVideo
        // then releases that player and builds a new one for the copy.
        initPlayer();
        saveVideoAndNotify();
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWhatsapp();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFacebook();
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToInstagram();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToMore();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground. onResume does not restart it, so
        // the user presses play again.
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a fresh player for sourceVideoPath on every call and overwrites player, trackSelector
     * and mediaSource. A caller that already holds a player must release it first, as saveVideo
     * does.
     */
    public void initPlayer() {
        try {
            // adaptive track selector (2.14.2 takes no bandwidth meter here)
            trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        } catch (Exception e) {
            new StringBuilder().append("exp_player").append(e.toString());
        }
        // Used only for paths that are not existing local files, such as a remote URL. The string
        // argument is the user agent sent with requests.
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(sourceVideoPath);
        // Uri.toString returns the parsed string unchanged, so for a plain path such as
        // /storage/x.mp4 this checks that exact file.
        File bucketFile = new File(uri.toString());
        // An existing local file gets a source built with this context and a new
        // DefaultExtractorsFactory. Any other
        // path uses the two factories created above.
        if (bucketFile.exists()) {
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory()).createMediaSource(uri);

        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(sourceVideoPath));
        }
        playerView.setPlayer(player);
        // resetPosition true and resetState false load the source from its start. playWhenReady
        // false then leaves it paused until the user presses play.
        player.prepare(mediaSource, true, false);
        player.setPlayWhenReady(false);
        setupPlayerListener();
    }

    /**
     * Registers the listener that rewinds at the end. It then seeks to windowIndex and
     * playbackPosition and prepares the same mediaSource again.
     */
    public void setupPlayerListener() {
        player.addListener(new Player.EventListener() {

            @Override
            public void onIsPlayingChanged(boolean value) {
                Player.EventListener.super.onIsPlayingChanged(value);
            }

            public void onShuffleModeEnabledChanged(boolean value) {
            }

            // Only STATE_ENDED is handled: the player seeks to position 0 of windowIndex and is
            // paused, so a finished video is ready to replay. The catch takes Error only, so a
            // RuntimeException thrown here still propagates.
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    if (SaveShareVideoActivity.this.player != null && playbackState == Player.STATE_ENDED && SaveShareVideoActivity.this.player != null) {
                        SaveShareVideoActivity.this.playbackPosition = 0;
                        SaveShareVideoActivity.this.player.seekTo(SaveShareVideoActivity.this.windowIndex, SaveShareVideoActivity.this.playbackPosition);
                        SaveShareVideoActivity.this.player.setPlayWhenReady(false);
                        SaveShareVideoActivity.this.pausePlayback();
                    }
                } catch (Error ignored) {
                }
            }

            public void onRepeatModeChanged(int value) {
            }

            public void onSeekProcessed() {
            }

            public void onLoadingChanged(boolean value) {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int value) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(value);
            }

            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }

            public void onPositionDiscontinuity(int value) {
            }

            public void onPlayerError(ExoPlaybackException error) {
            }

            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }
        });
        player.seekTo(windowIndex, playbackPosition);
        player.prepare(mediaSource, true, false);
    }

    /**
     * Same effect as pausePlayer; the end-of-playback listener calls this one.
     */
    public void pausePlayback() {
        SimpleExoPlayer simpleExoPlayer = player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Pauses without releasing, so the position is kept. Does nothing when player is null, as
     * after saveVideo clears it or before initPlayer has run.
     */
    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void saveVideoAndNotify() {
        //save video
        saveVideo();
        // saveVideo has already replaced sourceVideoPath by this point on success, so this shows
        // the saved path; after an IOException it keeps the original path and the failure is shown.
        Toast.makeText(SaveShareVideoActivity.this, sourceVideoPath.equals(savedVideoPath) ? "Video Saved to " + sourceVideoPath : "Save Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the source to a new output path, passes the copy to AppUtils.scanFile, deletes the
     * source and switches playback to the copy. Example: a source of /cache/a.mp4 and an output of
     * /out/b.mp4 end with both fields holding /out/b.mp4. An IOException skips every step after
     * the throwing call, so sourceVideoPath and the current player stay as they were.
     */
    public void saveVideo() {
        try {
            savedVideoPath = AppUtils.getOutputVideoPath(SaveShareVideoActivity.this);
            AppUtils.copyFile(sourceVideoPath, savedVideoPath);
            File sourceFile = new File(savedVideoPath);
            AppUtils.scanFile(SaveShareVideoActivity.this, sourceFile);
            File file = new File(sourceVideoPath);
            // The delete result is not acted on; the switch to the copy below goes ahead either
            // way.
            boolean deleted = file.delete();
            new StringBuilder().append("").append(deleted);
            sourceVideoPath = savedVideoPath;
            // The old player is released and cleared before initPlayer replaces it, so it does not
            // keep holding its resources once the new one takes over.
            player.release();
            player = null;
            initPlayer();
        } catch (IOException ex) {
        }
    }


    /**
     * Sends the file at savedVideoPath to one app with the default share text. The app counts as
     * installed only if the package manager returns a launch intent for it; otherwise the method
     * returns without any message. The URI authority is this app's package name plus .Provider,
     * which must match a FileProvider declared for a path holding the file, or getUriForFile
     * throws.
     */
    @SuppressLint({"LongLogTag", "WrongConstant"})
    public void shareFileToApp(String packageName) {
        boolean appInstalled = false;
        File myFile = new File(savedVideoPath);
        Uri fileUri = FileProvider.getUriForFile(SaveShareVideoActivity.this, getApplicationContext().getPackageName() + ".Provider", myFile);
        PackageManager pm = getPackageManager();
        if (pm.getLaunchIntentForPackage(packageName) != null) {
            appInstalled = true;
        }

        if (appInstalled) {
            Intent shareIntent;
            try {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(packageName);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.shareTitle + " " + AppUtils.shareLink);
                shareIntent.setType("video/*");
                startActivity(Intent.createChooser(shareIntent, "Share File Using!"));
                // Runs as soon as the chooser is started, before the user has picked or sent
                // anything.
                reportShare(2);
            } catch (Exception e) {
                new StringBuilder().append("").append(e);
            }
        }
    }

    /**
     * Same steps as shareFileToApp, except that the text extra carries only the given link, so the
     * default share text is not sent.
     */
    @SuppressLint({"LongLogTag", "WrongConstant"})
    public void shareLinkToApp(String packageName, String link) {
        boolean appInstalled = false;
        File myFile = new File(savedVideoPath);
        Uri fileUri = FileProvider.getUriForFile(SaveShareVideoActivity.this, getApplicationContext().getPackageName() + ".Provider", myFile);
        PackageManager pm = getPackageManager();
        if (pm.getLaunchIntentForPackage(packageName) != null) {
            appInstalled = true;
        }

        if (appInstalled) {

            Intent shareIntent;
            try {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(packageName);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, link + "");
                shareIntent.setType("video/*");
                startActivity(Intent.createChooser(shareIntent, "Share File Using!"));
                reportShare(2);
            } catch (Exception e) {
                new StringBuilder().append("").append(e);
            }
        }
    }

    /**
     * Builds a long link from VIDEO_LINK_BASE and the selected video id, then requests a shorter
     * form of it. When task.isSuccessful(), the short link goes out as text with the file. The
     * listener passed to task.addOnFailureListener falls back to sharing the file with the default text.
     */
    public void shareToWhatsapp() {
        DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        // selectedVideo and its id must be set; a null there throws before any link is built.
        // Example: with VIDEO_LINK_BASE ending in a slash and an id of 42, the deep link ends in
        // /42.
        linkBuilder.setLink(Uri.parse(AppUtils.VIDEO_LINK_BASE + selectedVideo.getId().toString()));
        linkBuilder.setDomainUriPrefix("https://share.example");
        linkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
        Uri longLink = linkBuilder.buildDynamicLink().getUri();
        DynamicLink.Builder shortLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        shortLinkBuilder.setLongLink(longLink);
        // The listener is registered with this activity, so it is removed if the activity stops
        // before the short link comes back.
        shortLinkBuilder.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                Uri shortLink = task.getResult().getShortLink();
                task.getResult().getPreviewLink();
                shareLinkToApp("com.whatsapp", shortLink.toString());
            }
            // This is added after the task has completed, so on a failed task it runs straight
            // away and sends the file without a link. On success it never runs.
            task.addOnFailureListener(e -> shareFileToApp("com.whatsapp"));
        });
    }


    /**
     * Same flow as shareToWhatsapp with a different target package: the short link goes out with
     * the file on success, and the file goes out with the default text on failure.
     */
    public void shareToFacebook() {
        DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        linkBuilder.setLink(Uri.parse(AppUtils.VIDEO_LINK_BASE + selectedVideo.getId().toString()));
        linkBuilder.setDomainUriPrefix("https://share.example");
        linkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
        Uri longLink = linkBuilder.buildDynamicLink().getUri();
        DynamicLink.Builder shortLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        shortLinkBuilder.setLongLink(longLink);
        shortLinkBuilder.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                Uri shortLink = task.getResult().getShortLink();
                task.getResult().getPreviewLink();
                shareLinkToApp("com.facebook.katana", shortLink.toString());
            }
            task.addOnFailureListener(e -> shareFileToApp("com.facebook.katana"));
        });
    }

    /**
     * Same flow again with another target package. Only the package name passed to shareLinkToApp
     * and shareFileToApp differs.
     */
    public void shareToInstagram() {
        DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        linkBuilder.setLink(Uri.parse(AppUtils.VIDEO_LINK_BASE + selectedVideo.getId().toString()));
        linkBuilder.setDomainUriPrefix("https://share.example");
        linkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
        Uri longLink = linkBuilder.buildDynamicLink().getUri();
        DynamicLink.Builder shortLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        shortLinkBuilder.setLongLink(longLink);
        shortLinkBuilder.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                Uri shortLink = task.getResult().getShortLink();
                task.getResult().getPreviewLink();
                shareLinkToApp("com.instagram.android", shortLink.toString());
            }
            task.addOnFailureListener(e -> shareFileToApp("com.instagram.android"));
        });
    }

    /**
     * Same link flow without a fixed package. Success passes savedVideoPath and the short link to
     * shareVideoWithText, and failure passes the path to shareVideo. This method itself makes no
     * reportShare call.
     */
    public void shareToMore() {
        DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        linkBuilder.setLink(Uri.parse(AppUtils.VIDEO_LINK_BASE + selectedVideo.getId().toString()));
        linkBuilder.setDomainUriPrefix("https://share.example");
        linkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
        Uri longLink = linkBuilder.buildDynamicLink().getUri();
        DynamicLink.Builder shortLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        shortLinkBuilder.setLongLink(longLink);
        shortLinkBuilder.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                Uri shortLink = task.getResult().getShortLink();
                task.getResult().getPreviewLink();
                shareVideoWithText(savedVideoPath, shortLink.toString());
            }
            task.addOnFailureListener(e -> shareVideo(savedVideoPath));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued callbacks on the three handlers so that none of them runs against the
        // destroyed activity, and releases the player.
        playerHandler.removeCallbacksAndMessages(null);
        saveHandler.removeCallbacksAndMessages(null);
        shareHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
    }

    /**
     * When Notification_Receive.hasVideoId is set, MainActivity is started before this screen
     * finishes. Otherwise only MainActivity.skipAdOnResume is set, and finishing returns to the
     * screen below.
     */
    public void goHome() {
        pausePlayer();
        if (Notification_Receive.hasVideoId) {
            Intent goHomeIntent = new Intent(this, MainActivity.class);
            goHomeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            goHomeIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goHomeIntent);
        } else {
            MainActivity.skipAdOnResume = true;
        }
        finish();
    }

    /**
     * Sends selectedVideo's id, parsed as an int, with the given type to updateVideoCount. The
     * call is queued, and both callbacks ignore the outcome. Only a NullPointerException, such as
     * one from an unset selectedVideo, is caught here.
     */
    public final void reportShare(int type) {
        try {
            ApiService service = ApiClient.getRetrofit().create(ApiService.class);
            service.updateVideoCount(Application.signatureHash, Integer.parseInt(selectedVideo.getId()), type).enqueue(new Callback<ApiResponse<CountClass>>() {
                @Override
                public void onFailure(Call<ApiResponse<CountClass>> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<ApiResponse<CountClass>> call, Response<ApiResponse<CountClass>> response) {
                }

            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


}
