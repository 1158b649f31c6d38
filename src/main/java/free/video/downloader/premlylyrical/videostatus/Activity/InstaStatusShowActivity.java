/*
 * Shows one saved status item, picked by index from a list of paths passed in the intent, and lets
 * the user share or delete it. A path containing ".mp4" plays in a looping ExoPlayer; any other
 * path is treated as an image, which Glide loads into the image view. The player sits in a static
 * field, so every instance of this screen shares it. A new video screen pauses the previous player
 * before building its own, and onPause, onDestroy and onBackPressed pause or release it. Share and
 * delete both act on the file at the same index.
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
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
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

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;
import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class InstaStatusShowActivity extends BaseActivity {
    /**
     * Index into mediaPaths, read from the "position" extra; it defaults to -1 when that extra is
     * absent.
     */
    public int position;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public ArrayList<String > mediaPaths = new ArrayList<>();
    /**
     * Set to true the first time the player reports STATE_READY, and only written there.
     */
    public boolean isReady = false;
    /**
     * Together with resumePosition, gives the window index and millisecond offset for
     * preparePlayer's seek. Both start at zero, and the end-of-playback handler resets the
     * position to zero.
     */
    public int resumeWindow = 0;
    public long resumePosition = 0;
    public Context context;
    public ImageView imageView,share,delete,back;
    public PlayerView playerView;
    public ExtractorsFactory extractorsFactory;
    public MediaSource mediaSource;
    public TrackSelector trackSelector;

    @Override
    public void onBackPressed() {
        // Stops and releases the static player, if one exists, before closing the screen.
        ExoPlayer exoPlayer = sharedPlayer;
        if (exoPlayer != null) {
            exoPlayer.stop();
            sharedPlayer.release();
        }
        finish();
    }
    /**
     * Because the field is static, the player outlives any single activity instance and is seen by
     * the next one.
     */
    public static SimpleExoPlayer sharedPlayer;
    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_status_show);

        // Get data from intent
        mediaPaths = getIntent().getStringArrayListExtra("data");
        getIntent().getStringArrayListExtra("datas");
        position = getIntent().getIntExtra("position", -1);
        getIntent().getBooleanExtra("saved", false);

        context = this;
        imageView = findViewById(R.id.image);
        share = findViewById(R.id.share);
        delete = findViewById(R.id.delete);
        back = findViewById(R.id.back);
        playerView = findViewById(R.id.video);

        // Initialize ExoPlayer
        if (mediaPaths.get(position).contains(".mp4")) {
            // Pauses any player left by an earlier screen before the field is replaced with a new
            // one.
            if (sharedPlayer != null) {
                sharedPlayer.setPlayWhenReady(false);
            }
            try {
                AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory();
                trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
                // Exceptions thrown while building the player are swallowed, which leaves
                // sharedPlayer as it was.
                sharedPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector((DefaultTrackSelector) trackSelector).build();
            } catch (Exception e) { }

            dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            extractorsFactory = new DefaultExtractorsFactory();
            Uri mp4VideoUri = Uri.parse(mediaPaths.get(position));
            File file = new File(mp4VideoUri.toString());
            // The existence test uses the path string exactly as given. A file on disk gets the
            // DefaultDataSourceFactory source; any other path uses the HTTP factory.
            if (file.exists()) {
                mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, "ua"), new DefaultExtractorsFactory()).createMediaSource(mp4VideoUri);
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mp4VideoUri);
            }
            playerView.setPlayer(sharedPlayer);
            // resetPosition true starts the source from its default position; resetState false
            // keeps the player's existing state.
            sharedPlayer.prepare(mediaSource, true, false);
            // REPEAT_MODE_ALL makes the single video loop continuously.
            sharedPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            sharedPlayer.setPlayWhenReady(true);
            // preparePlayer attaches the state listener, seeks to resumeWindow and resumePosition
            // (0 and 0 at this point) and prepares the same source again.
            preparePlayer();

            // Only one of the two views is shown: the player for a video, the image view
            // otherwise.
            imageView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
        } else {
            playerView.setVisibility(View.GONE);
            if (sharedPlayer != null) {
                sharedPlayer.setPlayWhenReady(false);
            }
            imageView.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        String path = AppUtils.saveFolderPath + "/";


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same ".mp4" test as onCreate; the video is paused before the share
                // chooser opens.
                if (mediaPaths.get(position).contains(".mp4")) {
                    sharedPlayer.setPlayWhenReady(false);
                    shareVideo(mediaPaths.get(position));
                } else {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // The authority is the package name plus ".Provider" and must match a
                        // FileProvider declared for the app. getUriForFile throws for a file
                        // outside that provider's configured paths, and the catch below prints the
                        // error.
                        String authority = context.getPackageName() + ".Provider";
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, new File(mediaPaths.get(position))));
                        context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the file from disk using the path string exactly as given.
                File file = new File(mediaPaths.get(position));
                // A file that could not be removed is told, and the screen stays.
                if (!file.delete()) {
                    Toast.makeText(context, " item not deleted",Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, " item deleted",Toast.LENGTH_SHORT).show();
                // The entry is dropped from this activity's own list before the screen closes; no
                // result is set for the caller.
                mediaPaths.remove(position);
                finish();
            }
        });

        // Runs for videos too, loading into the image view even when that view is hidden.
        Glide.with(context)
                .load(Uri.fromFile(new File(mediaPaths.get(position))))
                .into(imageView);
    }

    @Override
    public void onDestroy() {
        // The player is static and outlives this activity, so it is acted on here and in onPause
        // before the activity goes; this screen's own player is released, however it closes.
        if (sharedPlayer != null) {
            sharedPlayer.setPlayWhenReady(false);
        }
        // playerView holds a player only when a video was set up, so image screens skip this
        // release.
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses rather than releases, so the player keeps its prepared media while the screen is
        // hidden.
        if (sharedPlayer != null) {
            sharedPlayer.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void shareVideo(String path) {
        String authority = context.getPackageName() + ".Provider";
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "share an Video");
        intent.putExtra(Intent.EXTRA_TEXT, AppUtils.shareTitle + " " + AppUtils.shareLink);
        context.startActivity(Intent.createChooser(intent, "Share File Using!"));
    }

    /**
     * Pauses the player only if one exists; the end-of-playback handler calls it.
     */
    public void pausePlayer() {
        if (sharedPlayer != null) {
            sharedPlayer.setPlayWhenReady(false);
        }
    }

    public void preparePlayer() {
        // Only onPlayerStateChanged does any work; the other overrides are empty or pass to the
        // interface defaults.
        sharedPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    if (sharedPlayer != null) {
                        // 3: ready
                        if (playbackState == Player.STATE_READY) {
                            if (!isReady) {
                                isReady = true;
                            }
                        // 4: ended, rewind and stop
                        } else if (playbackState == Player.STATE_ENDED) {
                            if (sharedPlayer == null) {
                                return;
                            }
                            // At the end, the position rewinds to the start of resumeWindow and
                            // playback is left paused, so the video waits at its beginning instead
                            // of restarting.
                            resumePosition = 0;
                            sharedPlayer.seekTo(resumeWindow, resumePosition);
                            sharedPlayer.setPlayWhenReady(false);
                            pausePlayer();
                        }
                    }
                } catch (Error e) {
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onRepeatModeChanged(int reason) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int repeatMode) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(repeatMode);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPositionDiscontinuity(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onIsPlayingChanged(boolean playWhenReady) {
                Player.EventListener.super.onIsPlayingChanged(playWhenReady);
            }
        });
        // Seeks before preparing so playback begins at the stored window and offset; when called
        // from onCreate these are window 0 at 0 ms.
        sharedPlayer.seekTo(resumeWindow, resumePosition);
        sharedPlayer.prepare(mediaSource, true, false);

    }
}
