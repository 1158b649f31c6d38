/*
 * Shows a full-screen vertical feed of status videos, one row per page, under a horizontal
 * category strip. onCreate wires both lists and calls loadCategories, which makes the first
 * category current and calls loadVideos; that refills the shared videos list with page 1 plus ad
 * placeholders and builds the adapter. Scroll listeners then build a player for the row in view
 * through playVideoAt and ask loadMoreVideos for later pages, moving to the next category when a
 * page comes back empty. The static player, the page and category counters and the loadingMore and
 * requesting flags are the state these callbacks read and reset. Taps on a playing row go through
 * VideoTouchListener back to likeVideo.
 */
package free.video.downloader.premlylyrical.videostatus.videostatus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.api.ApiClient;
import app.ui.watch.ApiService;
import app.ui.watch.CategoryAdapter;
import app.ui.watch.RecyclerTouchListener;
import app.ui.watch.VideoAdapter;

import free.video.downloader.premlylyrical.videostatus.Activity.CategoryActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.MainActivity;
import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Model.Category;
import free.video.downloader.premlylyrical.videostatus.Model.EffectClass;
import free.video.downloader.premlylyrical.videostatus.Model.EffectClass1;
import free.video.downloader.premlylyrical.videostatus.R;

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

/**
 * The activity is the listener of every player it builds, so onPlayerStateChanged drives the
 * progress bar and the move to the next row.
 */
public class StatusViewActivity extends AppCompatActivity implements Player.EventListener {

    /**
     * The player of the row in view. Each playVideoAt call replaces it with a newly built instance.
     */
    public static SimpleExoPlayer player;
    /**
     * Shown while the current player buffers and hidden once it is ready; onPlayerStateChanged and
     * the playback scroll listener switch it.
     */
    public ProgressBar progressBar;

    public RecyclerView categoryRecycler, videoRecycler;
    public LinearLayoutManager categoryLayoutManager, videoLayoutManager;
    public CategoryAdapter categoryAdapter;
    public VideoAdapter videoAdapter;
    /**
     * Static, so both lists outlive this activity and are shared by every instance. loadCategories
     * replaces categories by assignment, while loadVideos empties videos in place and
     * loadMoreVideos appends to it.
     */
    public static ArrayList<Category.Datas> categories = new ArrayList<>();
    /**
     * Holds real items and ad placeholders mixed together, so an adapter position is also an index
     * into this list. Rows whose getViewType is 2 get a player; placeholders are built with
     * setViewType(1).
     */
    public static ArrayList<EffectClass1.Datas.Datass> videos = new ArrayList<>();
    /**
     * The raw item list of the last page response, before placeholders are mixed in.
     */
    public ArrayList<EffectClass1.Datas.Datass> pendingItems = new ArrayList<>();
    public Context context;
    /**
     * Index of the row whose player was built last. It stays -1 until the first playback scroll
     * callback, and onPlayerStateChanged scrolls to currentPosition + 1 when playback ends.
     */
    public int currentPosition = -1;
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    /**
     * Set when the end of the feed triggers a next-page request and cleared when that page is
     * handled or fails, or a new feed loads. This stops the scroll listener from requesting the
     * same page again.
     */
    public boolean loadingMore = false;
    /**
     * True while the page-1 request of loadVideos is in flight; another loadVideos call in that
     * time sends nothing and shows nothing.
     */
    public boolean requesting = false;
    /**
     * Next page number loadNextPage will request for categoryId. It starts at 2 because loadVideos
     * always fetches page 1 itself.
     */
    public int page = 2;
    /**
     * categoryId is sent with every video request; categoryIndex is its position in categories and
     * is used to step to the next category when a page comes back empty. A category tap sets both,
     * loadCategories sets only the id, and loadMoreVideos advances both.
     */
    public int categoryId = 1, categoryIndex = 0;
    public InterstitialAd interstitialAd;
    public ImageView adsImage;
    public TextView adsText;

    /**
     * adCounter counts videos added since the last placeholder and is never reset between feeds or
     * pages, so ad spacing carries across them. With adInterval 5 and adCounter 3 before a page of
     * 4 videos: the counter reaches 5 after the 2nd video, a placeholder follows, the counter
     * drops to 0 and ends at 2.
     */
    public Boolean adEnabled = true;
    public Integer adCounter = 0;
    public Integer adInterval = 5;
    /**
     * Allows only one like request in flight. It is set back to true when the request gets any
     * response or fails.
     */
    public boolean likeAllowed = true;

    /**
     * Resumes whichever player playVideoAt built last, whoever calls it, since player is static;
     * before the first playVideoAt it does nothing.
     */
    public static void startPlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_view);
        // Keeps the display on while this window is visible, so a playing video is not cut off by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupWindowInsets();
        context = this;
        categoryRecycler = findViewById(R.id.rv_category);
        // The category strip scrolls sideways; the video list set up below uses the default
        // vertical orientation.
        categoryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);

        // Requested here so the ad can be ready by the time onBackPressed checks isLoaded.
        loadInterstitialAd();
        // The floating ad button and its label appear only when MainActivity holds a non-empty
        // native ad list; otherwise adsImage and adsText stay null.
        if (MainActivity.nativeAdList != null && MainActivity.nativeAdList.size() > 0) {
            NativeDialog();
            adsText = findViewById(R.id.adstext);
            adsText.setVisibility(View.VISIBLE);
        }
        // A category tap reloads the feed from page 1 of that category. releasePlayer runs even
        // when loadVideos then skips the request because one is already in flight.
        categoryRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, categoryRecycler, new RecyclerTouchListener.ItemTouchCallback() {
            @Override
            public void onItemClick(View v, int position) {
                categoryId = categories.get(position).getId();
                categoryIndex = position;
                releasePlayer();
                loadVideos(categoryId);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        }));
        findViewById(R.id.Goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed below also shows the interstitial, so this button and the system
                // back key act the same.
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.p_bar);
        videoRecycler = findViewById(R.id.recylerview);
        videoLayoutManager = new LinearLayoutManager(context);
        videoRecycler.setLayoutManager(videoLayoutManager);
        videoRecycler.setHasFixedSize(false);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles each fling on one whole row, so the last visible position read
        // by the scroll listeners is normally the row that fills the screen.
        snapHelper.attachToRecyclerView(videoRecycler);
        loadCategories();
    }

    public void setupWindowInsets() {
        View decorView = getWindow().getDecorView();
        // Draw behind the status bar by dropping the top inset
        decorView.setOnApplyWindowInsetsListener((view, insets) -> {
            // The decor view first consumes the insets as it normally would; the copy with a zero
            // top is what this listener returns, and that copy is what reaches the child views.
            WindowInsets applied = view.onApplyWindowInsets(insets);
            insets = applied.replaceSystemWindowInsets(
                    applied.getSystemWindowInsetLeft(),
                    0,
                    applied.getSystemWindowInsetRight(),
                    applied.getSystemWindowInsetBottom());
            return insets;
        });
        // Makes the listener run now instead of waiting for the next inset change.
        ViewCompat.requestApplyInsets(decorView);
        // A transparent bar lets the content laid out beneath it show through.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Shows the animated ad button; each tap builds a new dialog for one randomly picked entry of
     * MainActivity.nativeAdList.
     */
    public final void NativeDialog() {
        adsImage = (ImageView) findViewById(R.id.ads);
        adsImage.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.adanim);
        adsImage.startAnimation(animation);
        adsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getLayoutInflater().inflate(R.layout.nativedialog, null);
                ImageView ads_media = view.findViewById(R.id.ads_media);
                ImageView ads_icon = view.findViewById(R.id.ads_icon);
                TextView ads_name = view.findViewById(R.id.ads_name);
                TextView install = view.findViewById(R.id.installbtn);
                ImageView close = view.findViewById(R.id.closead);
                AlertDialog.Builder builder = new AlertDialog.Builder(StatusViewActivity.this);
                builder.setView(view);
                builder.setCancelable(true);
                final AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Showing or dismissing a dialog for an activity that is finishing can throw, so
                // both are skipped then.
                if (!isFinishing()) {
                    dialog.show();
                }
                // Drawn once per dialog, from 0 to size minus 1, and reused by every binding and
                // click below, so image, icon, name and link always come from the same entry.
                final int nextInt = new Random().nextInt(MainActivity.nativeAdList.size());
                Glide.with(StatusViewActivity.this).load(MainActivity.nativeAdList.get(nextInt).getAds_media()).into(ads_media);
                Glide.with(StatusViewActivity.this).load(MainActivity.nativeAdList.get(nextInt).getAds_icon()).into(ads_icon);
                ads_name.setText(MainActivity.nativeAdList.get(nextInt).getAds_name());
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
                ads_media.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse(MainActivity.nativeAdList.get(nextInt).getAds_url());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK opens the link in its own task. startActivity throws when
                            // no app can handle the Uri; the catch then leaves the dialog open.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The install button does exactly what a tap on the ad image does.
                install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse(MainActivity.nativeAdList.get(nextInt).getAds_url());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.videostatusinterestial_add));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Every callback is empty; the ad is only used by onBackPressed through isLoaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    public final void loadCategories() {
        // Offline, no request is sent; the dialog below offers a retry instead.
        if (AppUtils.isOnline(Application.getAppContext())) {
            ApiClient.getVideoStatusRetrofit().create(ApiService.class).getCategories(Application.signatureHash).enqueue(new Callback<Category>() {
                @Override
                public void onResponse(Call<Category> call, Response<Category> response) {
                    // If body() is null or reports status false, an error dialog appears. Its button
                    // opens CategoryActivity and finishes this screen.
                    if (response.body() != null && response.body().isStatus()) {
                        try {
                            if (response.isSuccessful()) {
                                // The field is pointed at the response list, so the strip adapter
                                // built below and categoryIndex both index into this new list.
                                categories = response.body().getDatas();
                                if (categories.size() != 0) {
                                    // The first category becomes current and its page 1 is
                                    // requested before the strip adapter exists; that response
                                    // arrives later through enqueue, after the adapter is set.
                                    categoryId = categories.get(0).getId();
                                    loadVideos(categoryId);
                                }
                                categories.get(0).setSelected(true);
                                categoryAdapter = new CategoryAdapter(StatusViewActivity.this, categories);
                                categoryRecycler.setAdapter(categoryAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The error dialog's button leaves for CategoryActivity and finishes this
                        // screen. A Dialog is cancelable by default, so back also closes it and
                        // leaves this screen open.
                        final Dialog dialog = new Dialog(StatusViewActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_keyerror);
                        Button btn = (Button) dialog.findViewById(R.id.tryagain);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startActivity(new Intent(StatusViewActivity.this, CategoryActivity.class));
                                finish();
                            }
                        });
                        // The response can arrive after the activity has started finishing, when a
                        // dialog must not be shown.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Category> call, Throwable t) {
                    final Dialog dialog = new Dialog(StatusViewActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_keyerror);
                    Button btn = (Button) dialog.findViewById(R.id.tryagain);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(StatusViewActivity.this, CategoryActivity.class));
                            finish();
                        }
                    });
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            });
        } else {
            // setCancelable(false) stops the back key and outside taps from closing this dialog on
            // their own, so the key listener below handles back itself.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            LinearLayout dialog_ll = dialog.findViewById(R.id.dialog_ll);
            dialog_ll.setOnClickListener(view -> {
                dialog.dismiss();
                // Tapping the dialog body retries the whole category load.
                loadCategories();
                loadingMore = false;
            });
            dialog.show();
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Back closes the dialog without a retry and without sending any request.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog1.dismiss();
                    return true;
                }
                return false;
            });
        }
    }

    public void loadVideos(int categoryId) {
        if (AppUtils.isOnline(Application.getAppContext())) {
            // Guards against a second page-1 request, for instance from two quick category taps.
            if (!requesting) {
                requesting = true;
                // Always asks for page 1; later pages come from loadMoreVideos.
                ApiClient.getVideoStatusRetrofit().create(ApiService.class).getVideos(Application.signatureHash, categoryId, 1).enqueue(new Callback<EffectClass1>() {
                    @Override
                    public void onResponse(Call<EffectClass1> call, Response<EffectClass1> response) {
                        // requesting is cleared before the dialog so a later category tap can try
                        // again.
                        if (response.body() == null || !response.body().isStatus() || !response.isSuccessful()) {
                            requesting = false;
                            final Dialog dialog = new Dialog(StatusViewActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.dialog_keyerror);
                            Button btn = (Button) dialog.findViewById(R.id.tryagain);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startActivity(new Intent(StatusViewActivity.this, CategoryActivity.class));
                                    finish();
                                }
                            });
                            if (!isFinishing()) {
                                dialog.show();
                            }
                            return;
                        }
                        try {
                            requesting = false;
                            // videos is emptied in place, so the static list object stays the same
                            // one the adapters receive.
                            if (videos != null) {
                                videos.clear();
                            }
                            if (pendingItems != null) {
                                // Empties the previous response list before the field is pointed
                                // at the new one.
                                pendingItems.clear();
                            }
                            // With adCounter 0 and adInterval 5, a page of 12 items gives 14 rows:
                            // placeholders land at indexes 5 and 11 and the counter ends at 2.
                            pendingItems = response.body().getData().getDatass();
                            for (int i2 = 0; i2 < pendingItems.size(); i2++) {
                                videos.add(pendingItems.get(i2));
                                // Insert an ad placeholder after every adInterval videos
                                if (adEnabled) {
                                    adCounter = adCounter + 1;
                                    if (adCounter == adInterval) {
                                        adCounter = 0;
                                        videos.add(new EffectClass1.Datas.Datass()
                                                .setViewType(1));
                                    }
                                }
                            }
                            // Page 1 was just loaded, so the next request is page 2, and paging
                            // starts again even where the previous feed had run out.
                            page = 2;
                            loadingMore = false;
                            // Read before setupVideoRecycler replaces videoAdapter, because after
                            // that call it is never null.
                            boolean firstFeed = videoAdapter == null;
                            setupVideoRecycler();
                            // The listeners of the first feed serve every later one.
                            if (firstFeed) {
                                addPaginationListener();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<EffectClass1> call, Throwable t) {
                        // Only the flag is reset: no dialog appears and videos keeps whatever it
                        // held.
                        requesting = false;
                    }
                });
            }
        } else {
            // Same no-internet dialog as in loadCategories; its retry repeats loadVideos for the
            // id passed in.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            LinearLayout dialog_ll = dialog.findViewById(R.id.dialog_ll);
            dialog_ll.setOnClickListener(view -> {
                dialog.dismiss();
                loadVideos(categoryId);
                loadingMore = false;
            });
            dialog.show();
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog1.dismiss();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Requests the next page when findLastVisibleItemPosition() equals the last index of videos.
     * loadingMore keeps further scroll callbacks from firing again until that page is handled.
     */
    public final void addPaginationListener() {
        // Retrofit delivers enqueue callbacks on the main thread, as are scroll callbacks, so
        // loadingMore is never read and written at the same moment.
        videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // While a page is pending, every scroll callback returns at once.
                if (loadingMore) {
                    return;
                }
                if (linearLayoutManager != null) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // With 14 rows, the next page is requested once row 13 is the last visible
                    // one, which with one row per page means the final row is on screen.
                    if (lastVisibleItemPosition == videos.size() - 1) {
                        loadNextPage();
                        // Set after loadNextPage returns; the response, and with it the reset of
                        // this flag, can only come later.
                        loadingMore = true;
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the adapter over the current videos. Every scroll callback then rebinds the player
     * to the row at findLastVisibleItemPosition().
     */
    public final void setupVideoRecycler() {
        boolean firstFeed = videoAdapter == null;
        // The click callback is empty; taps on a playing row are handled by the VideoTouchListener
        // that playVideoAt sets.
        videoAdapter = new VideoAdapter(context, videos, (position, datass, itemView) -> {
        });
        // A new adapter resets the list's rows; scroll listeners already added stay attached to
        // videoRecycler.
        videoRecycler.setAdapter(videoAdapter);
        // The scroll listener of the first feed serves every later one.
        if (!firstFeed) {
            return;
        }

        // Play the video of the item that scrolls into view
        videoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on each onScrolled callback, so each scroll step releases the current
                // player and builds a new one for the row at the last visible position.
                // RecyclerView also calls onScrolled with zero deltas after a layout changes the
                // visible range, which is how a new feed starts playing without a user scroll.
                firstVisiblePosition = videoLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = videoLayoutManager.findLastVisibleItemPosition();
                currentPosition = lastVisiblePosition;
                releasePlayer();
                // findLastVisibleItemPosition gives -1 when no row is shown; then get throws,
                // viewType stays 2, playVideoAt(-1) throws as well, and the catch below takes it.
                int viewType = 2;
                try {
                    viewType = videos.get(currentPosition).getViewType();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Type 2 marks a video row; any other type, such as the placeholder's 1, pauses
                // instead of playing.
                if (viewType == 2) {
                    try {
                        playVideoAt(currentPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    releasePlayer();
                    if (player != null) {
                        // Hides any buffering spinner left over from the released player while an
                        // ad row is shown.
                        progressBar.setVisibility(View.GONE);
                        player.setPlayWhenReady(false);
                    }
                }
            }
        });
    }

    /**
     * The counter advances as soon as the request is sent, not when its response arrives. A
     * request that fails sets it back to its page.
     */
    public final void loadNextPage() {
        // With page 2 this requests page 2 and leaves page at 3; if that request fails,
        // loadMoreVideos sets page back to 2.
        loadMoreVideos(page);
        page = page + 1;
    }

    public void loadMoreVideos(int pageNumber) {
        if (AppUtils.isOnline(Application.getAppContext())) {
            ApiClient.getVideoStatusRetrofit().create(ApiService.class).getVideos(Application.signatureHash, categoryId, pageNumber).enqueue(new Callback<EffectClass1>() {
                @Override
                public void onResponse(Call<EffectClass1> call, Response<EffectClass1> response) {
                    // loadingMore is cleared so the next scroll to the end asks again, and page
                    // goes back to this number so that request repeats it.
                    if (response.body() == null || !response.body().isStatus() || !response.isSuccessful()) {
                        loadingMore = false;
                        page = pageNumber;
                        final Dialog dialog = new Dialog(StatusViewActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_keyerror);
                        Button btn = (Button) dialog.findViewById(R.id.tryagain);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startActivity(new Intent(StatusViewActivity.this, CategoryActivity.class));
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            dialog.show();
                        }
                        return;
                    }
                    try {
                        requesting = false;
                        pendingItems = response.body().getData().getDatass();
                        // The size videos would have if only items were added, for example 14 + 10
                        // = 24. Placeholders added in the loop make the list longer than that, but
                        // i only counts iterations, so the loop still runs once per pending item.
                        int futureTotal = videos.size() + pendingItems.size();
                        if (pendingItems.size() == 0) {
                            // Category exhausted: continue with the next category
                            page = 1;
                            categoryIndex = categoryIndex + 1;
                            categoryId = categories.get(categoryIndex).getId();
                            // The selection moves in the strip: every flag is cleared, the new
                            // category's is set, and the strip adapter redraws.
                            for (Category.Datas data : categories) {
                                data.setSelected(false);
                            }
                            categories.get(categoryIndex).setSelected(true);
                            categoryAdapter.notifyDataSetChanged();
                            loadMoreVideos(page);
                            page = page + 1;
                        } else {
                            for (int i = videos.size(), j = 0; i < futureTotal; i++, j++) {
                                videos.add(pendingItems.get(j));
                                if (adEnabled) {
                                    adCounter = adCounter + 1;
                                    if (adCounter == adInterval) {
                                        adCounter = 0;
                                        videos.add(new EffectClass1.Datas.Datass()
                                                .setViewType(1));
                                    }
                                }
                            }
                            // Notifies the existing adapter instead of building a new one, so the
                            // current scroll position and rows stay in place.
                            videoAdapter.notifyDataSetChanged();
                        }
                        // Cleared after either branch, which lets the pagination listener request
                        // the next page.
                        loadingMore = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<EffectClass1> call, Throwable t) {
                    // A failed call undoes the paging state exactly as an error response does.
                    requesting = false;
                    loadingMore = false;
                    page = pageNumber;
                    final Dialog dialog = new Dialog(StatusViewActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_keyerror);
                    Button btn = (Button) dialog.findViewById(R.id.tryagain);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(StatusViewActivity.this, CategoryActivity.class));
                            finish();
                        }
                    });
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            });
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            LinearLayout dialog_ll = dialog.findViewById(R.id.dialog_ll);
            // The retry reloads page 1 through loadVideos, which clears videos, rather than
            // repeating this page.
            dialog_ll.setOnClickListener(view -> {
                dialog.dismiss();
                loadVideos(categoryId);
                loadingMore = false;
            });
            dialog.show();
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog1.dismiss();
                    // Back restores the paging state, so the next scroll to the end requests this
                    // same page again.
                    loadingMore = false;
                    page = pageNumber;
                    return true;
                }
                return false;
            });
        }
    }

    public void playVideoAt(int position) {
        EffectClass1.Datas.Datass datass = videos.get(position);
        // Reports type 1 for the item each time a player is built for its row.
        reportView(datass.getId(),1);
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        // Durations in milliseconds, in ExoPlayer's order: at least 1024 and at most 1024
        // buffered, playback starts after 500 and after a rebuffer once 1024 are loaded. Each
        // short-lived player therefore fetches about a second ahead.
        builder.setBufferDurationsMs(1024, 1024, 500, 1024);
        DefaultLoadControl loadControl = builder.build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        SimpleExoPlayer player2 = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));
        // The media address is taken from getVideo_thumb and played as a progressive stream.
        player2.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(datass.getVideo_thumb())));
        // releasePlayer removes this registration before the next player is built, so only the
        // current player reports state changes.
        player2.addListener(this);
        // findViewByPosition returns null when the row is not laid out; the exception that follows
        // reaches the catch in the scroll listener.
        PlayerView playerView = (PlayerView) videoLayoutManager.findViewByPosition(position).findViewById(R.id.playerview);
        playerView.setPlayer(player2);
        // The autoPlay flag decides whether the new player starts at once or waits for a tap.
        player2.setPlayWhenReady(MainActivity.autoPlay);
        player = player2;
        // The touch listener keeps this player instance, so taps act on the player built for this
        // row.
        playerView.setOnTouchListener(new VideoTouchListener(this, player, position, datass));
    }

    public void likeVideo(int position, EffectClass1.Datas.Datass datass) {
        // A second like while the first is pending is dropped without a request.
        if (likeAllowed) {
            likeAllowed = false;
            // Uses the same updateVideo call as reportView, with type 4 instead of 1.
            ApiClient.getVideoStatusRetrofit().create(ApiService.class).updateVideo(datass.getId(), 4, Application.signatureHash).enqueue(new Callback<EffectClass>() {
                @Override
                public void onResponse(Call<EffectClass> call, Response<EffectClass> response) {
                    likeAllowed = true;
                    try {
                        // A null body throws here and the catch below takes it, leaving the list
                        // unchanged.
                        if (response.body().isStatus()) {
                            // Removing and re-adding at position keeps the item at the same adapter
                            // position.
                            videos.remove(position);
                            datass.setLiked("1");
                            // The like count shown is the one the server returns, not a local
                            // increment.
                            datass.setVideo_like(response.body().getData().getVideo_like());
                            videos.add(position, datass);
                            videoAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<EffectClass> call, Throwable t) {
                    likeAllowed = true;
                }
            });
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Events come only from the current player, since releasePlayer removes the listener from
        // the old one.
        if (playbackState == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            progressBar.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_ENDED) {
            // Ending one video scrolls to the next row; the onScrolled callbacks that follow build
            // that row's player, so the feed advances by itself.
            videoRecycler.getLayoutManager().smoothScrollToPosition(videoRecycler, new RecyclerView.State(), currentPosition + 1);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int state) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing, so startPlayback or a tap can resume the same player.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same pause as onPause, for when the activity is no longer visible.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releases the static player; the field keeps pointing to it.
            player.release();
        }
    }

    /**
     * Undoes the addListener(this) registration made in playVideoAt before calling release, the same call
     * onDestroy makes.
     */
    public void releasePlayer() {
        // The field is not set to null, so later null checks on player still pass after this call.
        if (player != null) {
            player.removeListener(this);
            player.release();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the interstitial is shown afterwards
        // only if it has loaded, otherwise back just leaves.
        super.onBackPressed();
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportView(String videoId, int type) {
        // Both callbacks are empty, so neither the result nor a failure of the report changes any
        // state.
        ApiClient.getVideoStatusRetrofit().create(ApiService.class).updateVideo(videoId, type, Application.signatureHash).enqueue(new Callback<EffectClass>() {
            @Override
            public void onResponse(Call<EffectClass> call, Response<EffectClass> response) {

            }

            @Override
            public void onFailure(Call<EffectClass> call, Throwable t) {

            }
        });
    }
}
