/*
 * Shows one status item picked from a list of file paths passed in the intent, and lets the user
 * save, share, send to WhatsApp or delete it. A path containing ".mp4" plays through the static
 * ExoPlayer in a looping PlayerView. Any other path is shown as an image loaded with Glide. The
 * intent extras "data" (paths), "position", "datas" (already saved paths) and "saved" decide which
 * of the save, saved and delete buttons appear. Sharing goes through a FileProvider whose
 * authority is the package name plus ".Provider", and the player is paused in onPause and
 * onDestroy and stopped and released by Back.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import utils.AppUtils;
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
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class StatusShowActivity extends BaseActivity {
    /**
     * Static, so it outlives this activity. A new instance calls setPlayWhenReady(false) on the previous player
     * before replacing it.
     */
    public static SimpleExoPlayer player;
    /**
     * Holds this activity. The click listeners use it for toasts, intents and FileProvider
     * lookups.
     */
    public Context context;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public ImageView deleteButton;
    public ExtractorsFactory extractorsFactory;
    public ImageView imageView;
    public ImageView backButton;
    /**
     * Index into mediaPaths of the item on screen. Every handler reads mediaPaths.get(position),
     * so the intent must carry a position that is valid for "data".
     */
    public int position;
    public ImageView savedButton;
    public ImageView saveButton;
    /**
     * True when the screen is opened from the saved list; in that case only delete is offered.
     */
    public Boolean saved;
    /**
     * Save folder path ending in "/", set in onCreate so a file name can be appended directly.
     */
    public String saveDirectory;
    public TrackSelector trackSelector;
    /**
     * Replaced in onCreate by the "data" extra, which is null when that extra is absent.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();
    /**
     * Replaced in onCreate by the "datas" extra. A null list is handled by the catch around the
     * saved-name loop.
     */
    public ArrayList<String> savedPaths = new ArrayList<>();
    

    public PlayerView playerView;
    public MediaSource mediaSource;
    public ImageView shareButton;
    public ImageView whatsappButton;
    /**
     * Set to true on the first STATE_READY report from the listener.
     */
    public boolean prepared = false;
    /**
     * Window and position that preparePlayer seeks to. positionMs is reset to 0 when playback
     * ends.
     */
    public int windowIndex = 0;
    public long positionMs = 0;

    /**
     * Stops and releases the static player before finishing, whereas onPause and onDestroy only
     * pause it.
     */
    public void onBackPressed() {
        if (player != null) {
            player.stop();
            player.release();
        }
        finish();
    }

    @SuppressLint({"ResourceAsColor"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_status_show);
        this.mediaPaths = getIntent().getStringArrayListExtra("data");
        this.savedPaths = getIntent().getStringArrayListExtra("datas");
        this.position = getIntent().getIntExtra("position", -1);
        this.saved = Boolean.valueOf(getIntent().getBooleanExtra("saved", false));
        this.context = this;
        this.imageView = (ImageView) findViewById(R.id.image);
        this.shareButton = (ImageView) findViewById(R.id.share);
        this.whatsappButton = (ImageView) findViewById(R.id.whatsappshare);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.savedButton = (ImageView) findViewById(R.id.saved);
        this.deleteButton = (ImageView) findViewById(R.id.delete);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.playerView = (PlayerView) findViewById(R.id.video);
        // The choice is a substring test on the whole path, so "/x/clip.mp4" plays as video and
        // "/x/a.mp4.jpg" would too. Every button handler repeats the same test.
        if (this.mediaPaths.get(this.position).contains(".mp4")) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            try {
                // If building the player throws, the exception is swallowed and the static field
                // keeps whatever it held before.
                this.trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
                player = new SimpleExoPlayer.Builder(this.context).setTrackSelector(this.trackSelector).build();
            } catch (Exception unused) {
            }
            // HTTP factory with the user agent "exoplayer_video", used for paths that are not
            // local files.
            this.dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            this.extractorsFactory = new DefaultExtractorsFactory();
            Uri parse = Uri.parse(this.mediaPaths.get(this.position));
            // Paths that exist as local files get a DefaultDataSourceFactory with "ua". Anything
            // else uses the shared HTTP factory.
            if (new File(parse.toString()).exists()) {
                this.mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this.context, "ua"), new DefaultExtractorsFactory()).createMediaSource(parse);
            } else {
                this.mediaSource = new ProgressiveMediaSource.Factory(this.dataSourceFactory, this.extractorsFactory).createMediaSource(parse);
            }
            this.playerView.setPlayer(player);
            // prepare runs here and again in preparePlayer, after the listener is attached and
            // seekTo(windowIndex, positionMs) is applied.
            player.prepare(this.mediaSource, true, false);
            // REPEAT_MODE_ALL loops the single item.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.setPlayWhenReady(true);
            preparePlayer();
            // Video mode hides the image view and shows the player.
            this.imageView.setVisibility(View.GONE);
            this.playerView.setVisibility(View.VISIBLE);
        } else {
            this.playerView.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            // Image mode also pauses any player left from an earlier video, so it does not keep
            // playing behind the image.
            this.imageView.setVisibility(View.VISIBLE);
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StatusShowActivity.this.onBackPressed();
            }
        });
        // Defaults: save is shown, saved and delete are hidden. The loop and the saved extra below
        // may change them.
        this.deleteButton.setVisibility(View.GONE);
        this.saveButton.setVisibility(View.VISIBLE);
        this.savedButton.setVisibility(View.GONE);
        try {
            // Matches by file name only, so "/a/x.mp4" in datas marks "/b/x.mp4" as saved. A null
            // datas list throws NullPointerException at size(); the exception is caught and the
            // defaults stay.
            for (int i = 0; i < this.savedPaths.size(); i++) {
                if (new File(this.savedPaths.get(i)).getName().equals(new File(this.mediaPaths.get(this.position)).getName())) {
                    this.saveButton.setVisibility(View.GONE);
                    this.savedButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        this.saveDirectory = AppUtils.saveFolderPath + "/";
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.prepareSaveFolder();
                // Takes the name after the last "/". "/s/w/abc.mp4" gives "abc.mp4". A path with
                // no "/" gives lastIndexOf -1, so the start index is 0 and the whole string is
                // kept.
                String file = StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position).substring(StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position).lastIndexOf("/") + 1);
                try {
                    // A failed copy is logged and told, and the save button stays.
                    FileUtils.copyFileToDirectory(new File(StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position)), new File(StatusShowActivity.this.saveDirectory));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(StatusShowActivity.this.context, "Not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The copy keeps the file name, which the toast shows.
                new StringBuilder().append(StatusShowActivity.this.saveDirectory).append(file);
                new File(StatusShowActivity.this.saveDirectory, file);
                // The toast joins the saved_to string, saveDirectory and the name. For example,
                // "/d/" and "abc.mp4" end the message in "/d/abc.mp4".
                Toast.makeText(StatusShowActivity.this.context, StatusShowActivity.this.context.getResources().getString(R.string.saved_to) + StatusShowActivity.this.saveDirectory + file, Toast.LENGTH_LONG).show();
                // Swaps in the saved button, so a second click shows "Already downloaded".
                StatusShowActivity.this.saveButton.setVisibility(View.GONE);
                StatusShowActivity.this.savedButton.setVisibility(View.VISIBLE);
            }
        });
        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Videos pause playback and go through shareToApp, which returns silently when
                    // WhatsApp has no launch intent. Images are sent straight to the WhatsApp
                    // package, and any exception, such as no activity to handle the intent, shows
                    // the not-installed toast.
                    if (StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position).contains(".mp4")) {
                        StatusShowActivity.player.setPlayWhenReady(false);
                        StatusShowActivity.this.shareToApp("com.whatsapp", StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position));
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.setPackage("com.whatsapp");
                    String packageName = StatusShowActivity.this.context.getPackageName();
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(StatusShowActivity.this.context, packageName + ".Provider", new File(StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position))));
                    StatusShowActivity.this.context.startActivity(intent);
                } catch (Exception unused) {
                    Toast.makeText(StatusShowActivity.this.context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Videos pause playback and use shareVideo's chooser with the share text. Images
                // use a plain "Share Image" chooser, and their errors are only printed.
                if (StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position).contains(".mp4")) {
                    StatusShowActivity.player.setPlayWhenReady(false);
                    StatusShowActivity.this.shareVideo(StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position));
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    String packageName = StatusShowActivity.this.context.getPackageName();
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(StatusShowActivity.this.context, packageName + ".Provider", new File(StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position))));
                    StatusShowActivity.this.context.startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after the saved-name loop, so the saved extra wins and only delete stays visible.
        if (this.saved.booleanValue()) {
            this.saveButton.setVisibility(View.GONE);
            this.savedButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        this.savedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Toast.makeText(StatusShowActivity.this.context, "Already downloaded", Toast.LENGTH_SHORT).show();
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A file that could not be removed is told, and the screen stays.
                if (!new File(StatusShowActivity.this.mediaPaths.get(StatusShowActivity.this.position)).delete()) {
                    Toast.makeText(StatusShowActivity.this.context, " item not deleted", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(StatusShowActivity.this.context, " item deleted", Toast.LENGTH_SHORT).show();
                // Drops the entry from mediaPaths before closing; position is not read again after
                // this.
                StatusShowActivity.this.mediaPaths.remove(StatusShowActivity.this.position);
                StatusShowActivity.this.finish();
            }
        });
        // Runs for videos too, but the image view is hidden in that mode, so the picture only
        // appears in image mode.
        Glide.with(this.context).load(Uri.fromFile(new File(this.mediaPaths.get(this.position)))).into(this.imageView);
    }

    /**
     * Pauses the static player and releases this screen's own, however the screen closes.
     */
    public void onDestroy() {
        SimpleExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        // playerView holds the player set in onCreate, which for a video is the static player at
        // that moment.
        if (this.playerView.getPlayer() != null) {
            this.playerView.getPlayer().release();
        }
        super.onDestroy();
    }

    /**
     * Pauses without releasing. onResume does not restart playback.
     */
    public void onPause() {
        SimpleExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void shareVideo(String filePath) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.context.getPackageName());
        sb.append(".Provider");
        Uri uri = FileProvider.getUriForFile(this.context, sb.toString(), new File(filePath));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType("video/*");
        intent.putExtra("android.intent.extra.SUBJECT", "share an Video");
        StringBuilder sb2 = new StringBuilder();
        sb2.append(AppUtils.shareTitle);
        sb2.append(" ");
        sb2.append(AppUtils.shareLink);
        intent.putExtra("android.intent.extra.TEXT", sb2.toString());
        this.context.startActivity(Intent.createChooser(intent, "Share File Using!"));
    }

    /**
     * Null-safe pause of the static player, also called by the end-of-playback handler.
     */
    public void pausePlayer() {
        SimpleExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Adds a new listener on each call, then seeks to windowIndex and positionMs and prepares
     * mediaSource again. player and mediaSource must already be set, as onCreate does before
     * calling it.
     */
    public void preparePlayer() {
        player.addListener(new Player.EventListener() {
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }

            // Passes the event on to the interface default.
            public void onPlaybackSuppressionReasonChanged(int reason) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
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

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray selections) {

            }

            // On value 3, prepared is set once. On value 4, the position is reset to 0,
            // seekTo(windowIndex, 0) is called, and setPlayWhenReady(false) runs twice: directly and through
            // pausePlayer. Only Error is caught, not Exception.
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    if (StatusShowActivity.player != null) {
                        if (playbackState == Player.STATE_READY) {
                            if (!StatusShowActivity.this.prepared) {
                                StatusShowActivity.this.prepared = true;
                            }
                        } else if (playbackState == Player.STATE_ENDED && StatusShowActivity.player != null) {
                            StatusShowActivity.this.positionMs = 0;
                            StatusShowActivity.player.seekTo(StatusShowActivity.this.windowIndex, StatusShowActivity.this.positionMs);
                            StatusShowActivity.player.setPlayWhenReady(false);
                            StatusShowActivity.this.pausePlayer();
                        }
                    }
                } catch (Error unused) {
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isLoading) {
                Player.EventListener.super.onIsPlayingChanged(isLoading);
            }

            @Override
            public void onPositionDiscontinuity(int shuffleModeEnabled) {

            }
        });
        player.seekTo(this.windowIndex, this.positionMs);
        player.prepare(this.mediaSource, true, false);
    }

    /**
     * Sends a video to one package through a chooser carrying the share text. Nothing happens when
     * that package has no launch intent, and an exception while starting is caught without any
     * toast.
     */
    @SuppressLint({"WrongConstant"})
    public void shareToApp(String appPackage, String filePath) {
        File file = new File(filePath);
        String packageName = this.context.getPackageName();
        Uri uri = FileProvider.getUriForFile(this.context, packageName + ".Provider", file);
        if (this.context.getPackageManager().getLaunchIntentForPackage(appPackage) != null) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setPackage(appPackage);
                // NEW_TASK is added to the SEND intent before it is wrapped in the chooser.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.intent.extra.STREAM", uri);
                StringBuilder sb3 = new StringBuilder();
                sb3.append(AppUtils.shareTitle);
                sb3.append(" ");
                sb3.append(AppUtils.shareLink);
                intent.putExtra("android.intent.extra.TEXT", sb3.toString());
                intent.setType("video/*");
                this.context.startActivity(Intent.createChooser(intent, "Share File Using!"));
            } catch (Exception e) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("");
                sb4.append(e);
            }
        }
    }
}
