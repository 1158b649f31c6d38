/*
 * Shows a horizontal strip of categories above a two-column grid of videos fetched through a
 * Retrofit API, ordered by whichever of four sort flags is set. onCreate binds the views,
 * registers for connectivity changes, and starts both the category load and a page-1 video load. A
 * page-1 success builds a grid adapter over the static gridVideos list and attaches a scroll
 * listener, and that listener then drives loadMore and fetchVideosPage to append later pages.
 * requestInFlight guards page-1 loads, while pagingLocked and pageNumber govern paging, and the
 * static lists are shared by every instance of this class. Network failures and unsuccessful
 * responses show a retry dialog that repeats the same call.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import utils.AppUtils;
import core.platform.connectivity.ConnectivityListener;
import core.platform.connectivity.ConnectivityMonitor;

import app.rate.RateDialog;
import app.rate.RatePrefs;
import app.rate.adapter.CategoryAdapter;
import app.rate.adapter.CategoryListAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.network.SpacingItemDecoration;

import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Model.CateModel;
import free.video.downloader.premlylyrical.videostatus.Model.VideoListModel;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.Notification_Receive;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives connectivity callbacks through onConnectivityChanged once onCreate registers it with
 * the ConnectivityMonitor singleton.
 */
public class CategoryActivity extends BaseActivity implements ConnectivityListener {
    public ImageView latestButton, oldestButton, randomButton, popularButton, searchButton, backButton;
    public RecyclerView categoryList, videoGrid;
    public RelativeLayout searchLayout;
    /**
     * These lists are static, so they outlive the activity and are shared by all its instances.
     * loadedVideos holds the most recently fetched page, gridVideos is the list the grid adapter
     * renders, and both are emptied on each page-1 load.
     */
    public static List<VideosClass.Datas.Datass> loadedVideos = new ArrayList<>();
    public static List<VideosClass.Datas.Datass> gridVideos = new ArrayList<>();
    /**
     * Filled by loadCategories and passed to each CategoryListAdapter built in this class.
     */
    public static List<CateModel> categories = new ArrayList<>();
    public CategoryListAdapter categoryAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public CategoryAdapter videoAdapter;
    /**
     * progressContainer replaces the grid while page 1 loads, whereas progressBar is the spinner
     * loadMore shows during paging.
     */
    public LinearLayout progressContainer;
    public TextView randomLabel, popularLabel, latestLabel, oldestLabel;
    /**
     * pagingLocked stops the scroll listener from requesting another page while one is pending.
     * requestInFlight stops overlapping page-1 loads in fetchVideos.
     */
    public boolean pagingLocked = false;
    public boolean requestInFlight = false;
    public boolean gridLoaded;
    /**
     * Exactly one flag is true at a time, and the defaults ask for random order. The values are
     * passed unchanged to getVideos on every page request.
     */
    public Boolean sortRandom = true, sortPopular = false, sortLatest = false, sortOldest = false;
    /**
     * Starts at 2 because fetchVideos always requests page 1. loadMore sends the current value and
     * then increments it, so the first scroll-triggered request asks for page 2 and the next for
     * page 3.
     */
    public int pageNumber = 2;
    public ProgressBar progressBar;

    /**
     * Loads page 1 for the given sort flags and replaces the grid with it. When offline it hides
     * the grid and shows a blocking dialog instead of calling the API.
     */
    public void fetchVideos(Boolean random, Boolean popular, Boolean latest, Boolean oldest) {
        if (!AppUtils.isOnline(this)) {
            videoGrid.setVisibility(View.GONE);
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            // The dialog is not cancelable, so the user must either tap its content to retry or
            // press back, which the key listener below turns into leaving the screen.
            dialog.setCancelable(false);
            ((LinearLayout) dialog.findViewById(R.id.dialog_ll)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    dialog.dismiss();
                    // Retry rechecks connectivity from the start, so staying offline simply shows
                    // a fresh copy of this dialog.
                    fetchVideos(random, popular, latest, oldest);
                    pagingLocked = false;
                }
            });
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        // Back goes through onBackPressed, which always finishes this activity.
                        onBackPressed();
                        return true;
                    }

                    return false;
                }
            });
        } else {
            // If a page-1 load is already pending, this call does nothing. Each callback branch
            // clears the flag before any retry dialog can start a new load.
            if (!requestInFlight) {
                showProgress();
                requestInFlight = true;

                // The second and third arguments are fixed at 0 and page 1. fetchVideosPage sends
                // the same call with a variable page number.
                ApiClient.getRetrofit()
                        .create(ApiService.class)
                        .getVideos(
                                Application.signatureHash,
                                0,
                                1,
                                random,
                                popular,
                                latest,
                                oldest
                        )
                        .enqueue(new Callback<VideosClass>() {
                            @Override
                            public void onFailure(Call<VideosClass> call, Throwable throwable) {
                                // Cleared before the dialog appears, so Try again starts a new
                                // request instead of being dropped by the in-flight guard.
                                requestInFlight = false;

                                Dialog dialog = new Dialog(CategoryActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.dialog_keyerror);

                                Button button = dialog.findViewById(R.id.tryagain);
                                button.setOnClickListener(view -> {
                                    dialog.dismiss();
                                    fetchVideos(random, popular, latest, oldest);
                                });

                                // A callback that arrives after the activity has started finishing
                                // shows no dialog.
                                if (!isFinishing()) {
                                    dialog.show();
                                }
                            }

                            @Override
                            public void onResponse(Call<VideosClass> call, Response<VideosClass> response) {
                                // The body must be non-null, the HTTP call must succeed, and the
                                // body must report a true status. Any other outcome goes to the
                                // retry dialog.
                                if (response.body() != null
                                        && response.body().isStatus()
                                        && response.isSuccessful()) {
                                    try {
                                        // An exception anywhere in this block is printed, and the
                                        // remaining steps are skipped.
                                        showGrid();

                                        requestInFlight = false;

                                        if (videoGrid.getVisibility() == View.GONE) {
                                            videoGrid.setVisibility(View.VISIBLE);
                                        }

                                        gridLoaded = false;

                                        // Both static lists are emptied, so the new page replaces
                                        // whatever an earlier sort order or an earlier visit left
                                        // there instead of extending it.
                                        if (loadedVideos != null) loadedVideos.clear();
                                        if (gridVideos != null) gridVideos.clear();

                                        // Hides the paging spinner, which can still be showing if
                                        // a later-page request was pending or had failed.
                                        progressBar.setVisibility(View.GONE);

                                        for (int i = 0; i < response.body().getData().getDatass().size(); i++) {
                                            loadedVideos.add(response.body().getData().getDatass().get(i));
                                        }

                                        // gridVideos gets its own copy of the items, so later
                                        // pages can be appended to it while loadedVideos is
                                        // reassigned for each page.
                                        gridVideos.addAll(loadedVideos);

                                        // Paging restarts after page 1 because each fresh load
                                        // replaces the grid contents, and a page left locked by an
                                        // earlier failure no longer blocks it.
                                        pageNumber = 2;
                                        pagingLocked = false;

                                        // A new two-column adapter over gridVideos is installed on
                                        // each page-1 load, and then scrolling is hooked up to
                                        // request later pages.
                                        setupGrid();
                                        setupScrollListener();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    requestInFlight = false;

                                    Dialog dialog = new Dialog(CategoryActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.dialog_keyerror);

                                    Button button = dialog.findViewById(R.id.tryagain);
                                    button.setOnClickListener(view -> {
                                        dialog.dismiss();
                                        fetchVideos(random, popular, latest, oldest);
                                    });

                                    if (!isFinishing()) {
                                        dialog.show();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Appends page pageNo to the grid. Unlike fetchVideos, it has no requestInFlight guard and is
     * held back only by pagingLocked, which the scroll listener sets after calling loadMore.
     */
    public void fetchVideosPage(int pageNo, Boolean random, Boolean popular, Boolean latest, Boolean oldest) {
        if (!AppUtils.isOnline(this)) {
            videoGrid.setVisibility(View.GONE);
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            ((LinearLayout) dialog.findViewById(R.id.dialog_ll)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    dialog.dismiss();
                    // Retrying from here reloads page 1 through fetchVideos, which resets paging
                    // on success. It also hides the footer spinner that loadMore showed.
                    fetchVideos(random, popular, latest, oldest);
                    pagingLocked = false;
                    progressBar.setVisibility(View.GONE);
                }
            });
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        onBackPressed();
                        return true;
                    }

                    return false;
                }
            });
        } else {
            // Sends the same request as fetchVideos, but with pageNo in place of 1 and the sort
            // flags that were current when loadMore ran.
            ApiClient.getRetrofit()
                    .create(ApiService.class)
                    .getVideos(
                            Application.signatureHash,
                            0,
                            pageNo,
                            random,
                            popular,
                            latest,
                            oldest
                    )
                    .enqueue(new Callback<VideosClass>() {
                        @Override
                        public void onFailure(Call<VideosClass> call, Throwable throwable) {
                            // Hides the footer spinner that loadMore showed, before the retry
                            // dialog appears.
                            requestInFlight = false;
                            progressBar.setVisibility(View.GONE);

                            Dialog dialog = new Dialog(CategoryActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.dialog_keyerror);

                            Button button = dialog.findViewById(R.id.tryagain);
                            button.setOnClickListener(view -> {
                                dialog.dismiss();
                                // Try again repeats the same page number, so pageNumber, which
                                // loadMore has already incremented, does not advance a second
                                // time.
                                fetchVideosPage(pageNo, random, popular, latest, oldest);
                            });

                            if (!isFinishing()) {
                                dialog.show();
                            }
                        }

                        @Override
                        public void onResponse(Call<VideosClass> call, Response<VideosClass> response) {
                            try {
                                if (response.body() != null
                                        && response.body().isStatus()
                                        && response.isSuccessful()) {
                                    requestInFlight = false;
                                    progressBar.setVisibility(View.GONE);

                                    // loadedVideos is reassigned to this page's items. Only
                                    // gridVideos accumulates pages.
                                    loadedVideos = response.body().getData().getDatass();

                                    // A null placeholder is inserted and notified, then removed
                                    // and notified at the same index, so the adapter sees a
                                    // momentary extra row before the append.
                                    gridVideos.add(null);

                                    videoAdapter.notifyItemInserted(gridVideos.size() - 1);

                                    gridVideos.remove(gridVideos.size() - 1);

                                    // After the removal, the size equals the count before this
                                    // page, for example 20. That is both the index of the removed
                                    // row and where the new items start.
                                    int scrollPosition = gridVideos.size();

                                    videoAdapter.notifyItemRemoved(scrollPosition);

                                    // With 20 items shown and 10 received, nextLimit is 30, and
                                    // the loop copies loadedVideos items 0 to 9 into positions 20
                                    // to 29.
                                    int nextLimit = scrollPosition + loadedVideos.size();

                                    if (loadedVideos != null) {
                                        int index = 0;

                                        for (int i = scrollPosition; i < nextLimit; i++) {
                                            gridVideos.add(loadedVideos.get(index));
                                            index++;
                                        }

                                        // Rebinds the whole grid rather than only the appended
                                        // range.
                                        videoAdapter.notifyDataSetChanged();
                                    }

                                    // pagingLocked is cleared only after a page or a fresh page
                                    // 1 loads. After a failure it stays set, so scrolling
                                    // requests nothing more until then.
                                    pagingLocked = false;

                                } else {
                                    // An unsuccessful response shows the retry dialog for the same
                                    // page number.
                                    Dialog dialog = new Dialog(CategoryActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setContentView(R.layout.dialog_keyerror);

                                    Button button = dialog.findViewById(R.id.tryagain);
                                    button.setOnClickListener(view -> {
                                        dialog.dismiss();
                                        fetchVideosPage(pageNo, random, popular, latest, oldest);
                                    });

                                    if (!isFinishing()) {
                                        dialog.show();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * showProgress and showGrid are exact opposites: each hides one of the grid and the loading
     * container and shows the other.
     */
    public void showProgress() {
        videoGrid.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void showGrid() {
        progressContainer.setVisibility(View.GONE);
        videoGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Installs an adapter over the current categories, which may be empty or left from an earlier
     * visit, and then fetches fresh ones. Item animations are turned off for this strip.
     */
    public void setupCategories() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryListAdapter(this, categories);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setItemAnimator(null);
        loadCategories();
    }

    public final void setupGrid() {
        // The grid has two columns. GridLayoutManager extends LinearLayoutManager, so the cast in
        // the scroll listener succeeds.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        videoGrid.setLayoutManager(layoutManager);
        videoAdapter = new CategoryAdapter(this, gridVideos);
        videoGrid.setAdapter(videoAdapter);
    }

    public final void setupScrollListener() {
        videoGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();

                // Request the next page once the fifth-last item is reached
                if (!pagingLocked && layoutManager != null) {
                    int lastVisible = layoutManager.findLastVisibleItemPosition();

                    // This triggers once the value reaches five less than the grid size, even
                    // when a fling skips that position. With 20 items it fires at 15 or later,
                    // and pagingLocked then blocks repeats until the page arrives.
                    if (lastVisible >= gridVideos.size() - 5) {
                        // loadMore runs before pagingLocked is set, but its request is
                        // asynchronous, so the lock is in place before any response can clear it.
                        loadMore();
                        pagingLocked = true;
                    }
                }
            }
        });
    }

    /**
     * Shows the footer spinner, requests pageNumber with the current sort flags, and advances the
     * counter for the next scroll trigger.
     */
    public final void loadMore() {
        progressBar.setVisibility(View.VISIBLE);

        fetchVideosPage(
                pageNumber,
                sortRandom,
                sortPopular,
                sortLatest,
                sortOldest
        );

        pageNumber++;
    }

    /**
     * Every page-1 load from onCreate, the sort buttons and pull-to-refresh goes through here.
     */
    public final void loadVideos(Boolean random, Boolean popular, Boolean latest, Boolean oldest) {
        fetchVideos(random, popular, latest, oldest);
    }

    /**
     * Called by ConnectivityMonitor once onCreate has registered this activity.
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            // videoAdapter is null until the first page loads, so reconnecting before that
            // triggers no fetch. After that, it refetches when the grid is empty and otherwise
            // shows the grid again.
            if (videoAdapter != null && videoAdapter.getItemCount() == 0) {
                fetchVideos(sortRandom, sortPopular, sortLatest, sortOldest);
            } else if (videoAdapter != null) {
                showGrid();
            }
        } else {
            // Losing the connection hides the grid behind the loading container until the
            // connection returns or a fetch succeeds.
            showProgress();
        }
    }

    /**
     * Must run before any other setup in onCreate, because every later step reads the view fields
     * assigned here.
     */
    public final void bindViews() {
        swipeRefresh= findViewById(R.id.swipe_refresh_layout);
        searchLayout = findViewById(R.id.rl_search);
        randomButton = findViewById(R.id.randomclick);
        popularButton = findViewById(R.id.populerclick);
        latestButton = findViewById(R.id.latestclick);
        oldestButton = findViewById(R.id.oldestclick);
        randomLabel = findViewById(R.id.randomtext);
        popularLabel = findViewById(R.id.populertext);
        latestLabel = findViewById(R.id.latesttext);
        oldestLabel = findViewById(R.id.oldesttext);
        progressBar = findViewById(R.id.mypb);
        categoryList = findViewById(R.id.recyclerView);
        searchButton = findViewById(R.id.search);
        videoGrid = findViewById(R.id.rv_frame_list);
        progressContainer = findViewById(R.id.lv_progress_container);
        backButton = findViewById(R.id.back);

        searchButton.setOnClickListener(view ->
                startActivity(new Intent(CategoryActivity.this, SearchActivity.class))
        );

        backButton.setOnClickListener(view -> onBackPressed());

        // Each sort button sets exactly one of the four flags true, clears the other three, and
        // reloads page 1. The flags persist, so refresh, reconnect and paging reuse that order.
        randomButton.setOnClickListener(view -> {
            sortRandom = true;
            sortPopular = false;
            sortLatest = false;
            sortOldest = false;
            loadVideos(sortRandom, sortPopular, sortLatest, sortOldest);
        });

        popularButton.setOnClickListener(view -> {
            sortRandom = false;
            sortPopular = false;
            sortLatest = false;
            sortOldest = true;
            loadVideos(sortRandom, sortPopular, sortLatest, sortOldest);
        });

        latestButton.setOnClickListener(view -> {
            sortRandom = false;
            sortPopular = true;
            sortLatest = false;
            sortOldest = false;
            loadVideos(sortRandom, sortPopular, sortLatest, sortOldest);
        });

        oldestButton.setOnClickListener(view -> {
            sortRandom = false;
            sortPopular = false;
            sortLatest = true;
            sortOldest = false;
            loadVideos(sortRandom, sortPopular, sortLatest, sortOldest);
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_category);
        bindViews();
        ConnectivityMonitor.getInstance().addListener(this);
        // The grid stays hidden behind the loading container until the first page-1 response
        // arrives.
        showProgress();
        categoryList.addItemDecoration(new SpacingItemDecoration(Application.getAppContext(), 8));
        setupCategories();
        loadVideos(sortRandom, sortPopular, sortLatest, sortOldest);
        swipeRefresh.setColorSchemeResources(R.color.notification_color);
        // Pull-to-refresh reloads page 1 with the current flags and clears its own spinner at
        // once. The loading container shown by fetchVideos marks progress instead, and a load
        // already in flight makes the refresh do nothing.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos(sortRandom, sortPopular, sortLatest, sortOldest);
                swipeRefresh.setRefreshing(false);
            }
        });

        searchLayout.setOnClickListener(view -> startActivity(new Intent(CategoryActivity.this, SearchActivity.class)));
    }

    /**
     * When Notification_Receive.hasVideoId is set, back starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP and resets the flag, so later back presses skip that step. In every
     * case this activity then finishes.
     */
    @Override
    public void onBackPressed() {
        if (Notification_Receive.hasVideoId) {
            Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Notification_Receive.hasVideoId = false;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The rating dialog appears only while online, when the app is unrated and the counter is a
     * multiple of 6, and the counter then increments. If the counter starts at 0, the dialog shows
     * on online resumes 1, 7, 13 and so on.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.isActive = false;
        if (AppUtils.isOnline(this)) {
            if (!RatePrefs.isRated(getApplicationContext()) && RatePrefs.getCounter(getApplicationContext()) % 6 == 0) {
                RateDialog rateDialog = new RateDialog(CategoryActivity.this, false);
                rateDialog.show();
            }
            RatePrefs.incrementCounter(getApplicationContext());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Fetches the category list when online and rebuilds the strip's adapter from it. When offline
     * it does nothing and offers no retry.
     */
    public void loadCategories() {
        if (AppUtils.isOnline(this)) {
            ApiClient.getRetrofit().create(ApiService.class).getCategories(Application.signatureHash).enqueue(
                    new Callback<VideoListModel>() {

                        @Override
                        public void onFailure(Call<VideoListModel> call, Throwable throwable) {

                            final Dialog dialog = new Dialog(CategoryActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.dialog_keyerror);
                            ((Button) dialog.findViewById(R.id.tryagain)).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    loadCategories();
                                }
                            });
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        }

                        @Override
                        public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                            // A successful response with no body or no data gets the retry dialog.
                            if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                                List<VideoListModel.VideoList> dataList = response.body().data;

                                // The shared list is cleared first, so a reload replaces the
                                // categories instead of adding duplicates.
                                if (categories != null) {
                                    categories.clear();
                                }

                                String categoryText = "";

                                // Each server entry is copied into a CateModel with its id, name
                                // and icon, in the order the response lists them.
                                for (VideoListModel.VideoList video : dataList) {
                                    CateModel categoriesModel = new CateModel();

                                    categoryText = categoryText + video.id + " " + video.category_name + " " + video.category_icon + "\n";

                                    categoriesModel.setId(video.id);
                                    categoriesModel.setCategory_name(video.category_name);
                                    categoriesModel.setCategory_icon(video.category_icon);
                                    categories.add(categoriesModel);
                                }

                                // The strip's layout manager and adapter are rebuilt over the
                                // refilled list, rather than notifying the adapter that
                                // setupCategories installed.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                categoryList.setLayoutManager(linearLayoutManager);
                                categoryAdapter = new CategoryListAdapter(CategoryActivity.this, categories);
                                categoryList.addItemDecoration(new SpacingItemDecoration(Application.getAppContext(), 8));
                                categoryList.setAdapter(categoryAdapter);
                            } else {
                                final Dialog dialog = new Dialog(CategoryActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.dialog_keyerror);
                                ((Button) dialog.findViewById(R.id.tryagain)).setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        loadCategories();
                                    }
                                });

                                if (!CategoryActivity.this.isFinishing()) {
                                    dialog.show();
                                }
                            }
                        }
                    });
        }
    }

}
