package free.video.downloader.premlylyrical.videostatus.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import c.d.a.c_2;
import c.i.b.b.a0;
import c.i.b.b.a1;
import c.i.b.b.h1.f_2;
import c.i.b.b.h1.l_2;
import c.i.b.b.m1.p;
import c.i.b.b.m1.s;
import c.i.b.b.n0;
import c.i.b.b.o1.h_2;
import c.i.b.b.p0;
import c.i.b.b.q0;
import c.i.b.b.q1.b0;
import c.i.b.b.q1.g_2;
import c.i.b.b.q1.r;
import c.i.b.b.q1.t;
import c.i.b.b.z0;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one item from a list of media paths, either as a video in the player or as an image, with
 * share, delete and back actions.
 */
public class InstaStatusShowActivity extends BaseActivity {
    public int position;
    public t dataSourceFactory;
    public ArrayList<String > mediaPaths = new ArrayList<>();
    public boolean isReady = false;
    public int resumeWindow = 0;
    public long resumePosition = 0;
    public Context context;
    public ImageView imageView,share,delete,back;
    public PlayerView playerView;
    public l_2 extractorsFactory;
    public s mediaSource;
    public h_2 trackSelector;

    @Override
    public void onBackPressed() {
        // Back never goes through the superclass. It acts on the shared player, if there is one,
        // and then always finishes this screen.
        c.i.b.b.s exoPlayer = sharedPlayer;
        if (exoPlayer != null) {
            exoPlayer.r();
            sharedPlayer.C0();
        }
        finish();
    }
    /**
     * Static, so one player outlives each instance of this screen. Every use must allow for it
     * being null or left over from an earlier screen.
     */
    public static z0 sharedPlayer;
    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_status_show);

        // Get data from intent
        mediaPaths = getIntent().getStringArrayListExtra("data");
        getIntent().getStringArrayListExtra("datas");
        // The caller must pass a "data" list and a "position" index into it. Every later lookup
        // reads mediaPaths.get(position).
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
            // The player left from a previous screen is acted on before a new one replaces it in
            // the field below.
            if (sharedPlayer != null) {
                sharedPlayer.P(false);
            }
            try {
                c.i.b.b.o1.a_2.d_2 adaptiveTrackSelectionFactory =
                        new c.i.b.b.o1.a_2.d_2(new g_2() {
                            @Override
                            public void d(g_2.a_2 listener) {
                            }
                            @Override
                            public void f(Handler eventHandler, g_2.a_2 eventListener) {
                            }
                            @Override
                            public b0 c() {
                                return null;
                            }
                        });
                trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
                sharedPlayer = c.i.b.b.b0.f(context, (DefaultTrackSelector) trackSelector);
            } catch (Exception e) { }

            dataSourceFactory = new t("exoplayer_video");
            extractorsFactory = new f_2();
            Uri mp4VideoUri = Uri.parse(mediaPaths.get(position));
            File file = new File(mp4VideoUri.toString());
            // The existence test uses the path string exactly as given. A file on disk gets the
            // r-based source; any other path uses the t factory.
            if (file.exists()) {
                mediaSource = new p(mp4VideoUri, new r(context, "ua"), new f_2(), null, null);
            } else {
                mediaSource = new p(mp4VideoUri, dataSourceFactory, extractorsFactory, null, null);
            }
            playerView.setPlayer(sharedPlayer);
            sharedPlayer.B0(mediaSource, true, false);
            sharedPlayer.V(2);
            sharedPlayer.P(true);
            // preparePlayer attaches the state listener and seeks to resumeWindow and
            // resumePosition.
            preparePlayer();

            imageView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
        } else {
            playerView.setVisibility(View.GONE);
            if (sharedPlayer != null) {
                sharedPlayer.P(false);
            }
            imageView.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        String path = c.g.a.a_2.i + "/";


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPaths.get(position).contains(".mp4")) {
                    sharedPlayer.P(false);
                    shareVideo(mediaPaths.get(position));
                } else {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // The authority is the package name plus ".Provider", and a provider must
                        // be declared under exactly this name. The same rule applies in
                        // shareVideo.
                        String authority = context.getPackageName() + ".Provider";
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.e(context, authority, new File(mediaPaths.get(position))));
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
                File file = new File(mediaPaths.get(position));
                file.delete();
                Toast.makeText(context, " item deleted",Toast.LENGTH_SHORT).show();
                // The screen closes straight after removing the entry, so position is never used
                // against the shortened list.
                mediaPaths.remove(position);
                finish();
            }
        });

        // This also runs for videos, while imageView is hidden.
        c_2.u(context)
                .q(Uri.fromFile(new File(mediaPaths.get(position))))
                .N0(imageView);
    }

    @Override
    public void onDestroy() {
        // The player is static and outlives this activity, so it is acted on here and in onPause
        // before the activity goes.
        if (sharedPlayer != null) {
            sharedPlayer.P(false);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (sharedPlayer != null) {
            sharedPlayer.P(false);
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
        Uri uri = FileProvider.e(context, authority, file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "share an Video");
        intent.putExtra(Intent.EXTRA_TEXT, c.g.a.a_2.f + " " + c.g.a.a_2.d);
        context.startActivity(Intent.createChooser(intent, "Share File Using!"));
    }

    public void pausePlayer() {
        if (sharedPlayer != null) {
            sharedPlayer.P(false);
        }
    }

    public void preparePlayer() {
        sharedPlayer.L(new q0.a_2() {
            @Override
            public void y(boolean playWhenReady, int playbackState) {
                try {
                    if (sharedPlayer != null) {
                        // 3: ready
                        if (playbackState == 3) {
                            // isReady is set the first time state 3 is reported and is never
                            // cleared in this class.
                            if (!isReady) {
                                isReady = true;
                            }
                        // 4: ended, rewind and stop
                        } else if (playbackState == 4) {
                            if (sharedPlayer == null) {
                                return;
                            }
                            // Resetting resumePosition to 0 means the next seek goes to the start
                            // of resumeWindow.
                            resumePosition = 0;
                            sharedPlayer.F(resumeWindow, resumePosition);
                            sharedPlayer.P(false);
                            pausePlayer();
                        }
                    }
                } catch (Error e) {
                }
            }

            @Override
            public void J(TrackGroupArray trackGroups, c.i.b.b.o1.g_2 trackSelections) {
            }

            @Override
            public void f(int reason) {
            }

            @Override
            public void l() {
            }

            @Override
            public void n(a1 timeline, int reason) {
                p0.j(this, timeline, reason);
            }

            @Override
            public void d(int repeatMode) {
                p0.d(this, repeatMode);
            }

            @Override
            public void B(a1 timeline, Object manifest, int reason) {
            }

            @Override
            public void c(n0 playbackParameters) {
            }

            @Override
            public void d0(int repeatMode) {
            }

            @Override
            public void e(boolean shuffleModeEnabled) {
            }

            @Override
            public void j(a0 error) {

            }

            @Override
            public void u(boolean isLoading) {
            }

            @Override
            public void P(boolean playWhenReady) {
                p0.a(this, playWhenReady);
            }
        });
        sharedPlayer.F(resumeWindow, resumePosition);
        sharedPlayer.B0(mediaSource, true, false);

    }
}
