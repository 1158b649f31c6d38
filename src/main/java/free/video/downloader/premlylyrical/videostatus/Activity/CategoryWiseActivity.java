/*
 * Loads one category's videos from the API into a two-column grid and lets the user pick one of
 * four ordering flags from a bottom sheet. fetchFirstPage requests page 1 through
 * FirstPageCallback, which clears the shared static videos list, refills it, builds a new adapter
 * and attaches a scroll listener. Scrolling near the end calls loadNextPage, and VideosCallback
 * appends each later page to the same list. The flags isLoading (page 1) and isLoadingMore (later
 * pages) stop duplicate requests, and currentPage tracks the next page number. Failed or offline
 * requests show retry dialogs, and a ConnectivityMonitor listener hides or shows the list as the
 * connection changes.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import core.platform.connectivity.ConnectivityListener;
import core.platform.connectivity.ConnectivityMonitor;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.rate.adapter.HomeVideoAdapter;
import app.api.ApiClient;
import app.api.ApiService;

import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one category's videos in a grid with filter, pull-to-refresh and paged loading. Page 1
 * replaces the list, later pages are appended, and the onConnectivityChanged(boolean) callback reacts to connectivity
 * changes.
 */
public class CategoryWiseActivity extends BaseActivity implements ConnectivityListener {
    public ImageView backButton, filterButton,  randomButton, latestButton, popularButton, oldestButton;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public HomeVideoAdapter adapter;
    public LinearLayout progressContainer;
    public TextView noDataText, categoryTitle, randomText, latestText, popularText, oldestText;
    /**
     * Singleton monitor. onCreate registers this activity on it, so onConnectivityChanged receives
     * changes.
     */
    public ConnectivityMonitor dataHelper;
    /**
     * Holds the list from the most recent response. Each successful response replaces the
     * reference; its items are then copied into videos.
     */
    public List<VideosClass.Datas.Datass> pageVideos = new ArrayList<>();
    /**
     * Static, so every instance of this activity and its adapter share one list. Page 1 clears and
     * refills it, and later pages append to it.
     */
    public static List<VideosClass.Datas.Datass> videos = new ArrayList<>();
    /**
     * Set while a page-1 request is in flight. Both FirstPageCallback outcomes reset it, and
     * fetchFirstPage ignores calls while it is true.
     */
    public boolean isLoading = false;
    /**
     * Set by the scroll listener once a next-page load starts. A new scroll-triggered load can
     * only start after it is reset.
     */
    public boolean isLoadingMore = false;
    public int categoryId;
    public ProgressBar progressBar;
    public String categoryName;
    /**
     * The filter buttons keep exactly one of these true. The default is the random ordering, and
     * refresh and paging reuse the current choice.
     */
    public Boolean isRandom=true, isPopular=false, isLatest=false, isOldest=false;
    /**
     * Number of the next page to request. It starts at 2 because fetchFirstPage always asks for
     * page 1.
     */
    public int currentPage = 2;
    public BottomSheetDialog bottomSheetDialog;
    public View bottomSheetView;
    /**
     * These static helpers forward to instance methods. The static nested callbacks hold an
     * explicit activity reference, and they and the listeners reach the instance through these
     * helpers.
     */
    public static void reloadFromActivity(CategoryWiseActivity activity, Boolean isRandom, Boolean isPopular, Boolean isLatest, Boolean isOldest) {
        activity.loadVideos(isRandom, isPopular, isLatest, isOldest);
    }
    public static SwipeRefreshLayout swipeRefreshLayoutOf(CategoryWiseActivity activity) { return activity.swipeRefreshLayout; }
    public static void loadNextPageOf(CategoryWiseActivity activity) { activity.loadNextPage(); }
    public static void setupAdapterOf(CategoryWiseActivity activity) { activity.setupAdapter(); }
    public static void addScrollListenerOf(CategoryWiseActivity activity) { activity.addScrollListener(); }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise);

        // Initialize the filter button
        filterButton = (ImageView)findViewById(R.id.filter);

        // Inflate the bottom sheet view
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheet, null);

        // Initialize the buttons and text views within the bottom sheet
        randomButton = (ImageView) bottomSheetView.findViewById(R.id.randomclick);
        popularButton = (ImageView) bottomSheetView.findViewById(R.id.populerclick);
        latestButton = (ImageView) bottomSheetView.findViewById(R.id.latestclick);
        oldestButton = (ImageView) bottomSheetView.findViewById(R.id.oldestclick);
        randomText = (TextView) bottomSheetView.findViewById(R.id.randomtext);
        popularText = (TextView) bottomSheetView.findViewById(R.id.populertext);
        latestText = (TextView) bottomSheetView.findViewById(R.id.latesttext);
        oldestText = (TextView) bottomSheetView.findViewById(R.id.oldesttext);

        // Create the bottom sheet dialog
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetView);
        noDataText=findViewById(R.id.nodata);
        categoryTitle=findViewById(R.id.catTxt);
        // Falls back to -1 when the intent has no "cat_id", and that value is sent to the API as
        // is.
        categoryId=getIntent().getIntExtra("cat_id", -1);
        categoryName=getIntent().getStringExtra("cate_name");
        progressBar=findViewById(R.id.mypb);
        categoryTitle.setText(categoryName);
        // Must run before loadVideos, because fetchFirstPage uses progressContainer and
        // recyclerView right away.
        bindViews();

        dataHelper = ConnectivityMonitor.getInstance();
        // Registering before the first load means connectivity changes during that load are
        // already delivered.
        dataHelper.addListener(this);

        loadVideos(isRandom, isPopular, isLatest, isOldest);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Set a color scheme for the refresh indicator
        swipeRefreshLayout.setColorSchemeResources(R.color.notification_color);
        // Set up a listener for the pull-to-refresh action
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload your data
                reloadFromActivity(CategoryWiseActivity.this, isRandom, isPopular, isLatest, isOldest);
                // Finish the refresh action
                swipeRefreshLayoutOf(CategoryWiseActivity.this).setRefreshing(false);
            }
        });

        // Set the OnClickListener for the filter button
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the bottom sheet dialog
                bottomSheetDialog.show();
                // These listeners are set again on every opening of the sheet. setOnClickListener
                // replaces the previous one, so each button keeps one listener. Each sets one flag
                // true and the rest false, reloads page 1 with them, then closes the sheet.
                randomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isRandom=true;
                        isPopular=false;
                        isLatest=false;
                        isOldest=false;
                        reloadFromActivity(CategoryWiseActivity.this, isRandom, isPopular, isLatest, isOldest);
                        bottomSheetDialog.cancel();
                    }
                });
                popularButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isRandom=false;
                        isPopular=false;
                        isLatest=false;
                        isOldest=true;
                        reloadFromActivity(CategoryWiseActivity.this, isRandom, isPopular, isLatest, isOldest);
                        bottomSheetDialog.cancel();
                    }
                });
                latestButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isRandom=false;
                        isPopular=true;
                        isLatest=false;
                        isOldest=false;
                        reloadFromActivity(CategoryWiseActivity.this, isRandom, isPopular, isLatest, isOldest);
                        bottomSheetDialog.cancel();
                    }
                });
                oldestButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isRandom=false;
                        isPopular=false;
                        isLatest=true;
                        isOldest=false;
                        reloadFromActivity(CategoryWiseActivity.this, isRandom, isPopular, isLatest, isOldest);
                        bottomSheetDialog.cancel();
                    }
                });
            }
        });
        // backButton is bound by bindViews above, so it is non-null here.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.skipAdOnResume=false;
    }
    /**
     * When the connection comes back, page 1 is refetched if an adapter exists and is empty, and a
     * filled list is shown again. Before any first page has succeeded, adapter is null and nothing
     * is fetched here.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            if (adapter!=null){
                if (adapter.getItemCount() == 0) {
                    fetchFirstPage(isRandom, isPopular, isLatest, isOldest);
                } else {
                    showContent();
                }
            }
        } else {
            // When the connection drops, the progress container covers the list even if no adapter
            // exists yet.
            showProgress();
        }
    }

    /**
     * Static nested callback for page 1. It keeps the activity and the four flags as they were
     * when the request was made, so a retry repeats exactly that query even if the fields have
     * changed since.
     */
    public static class FirstPageCallback implements Callback<VideosClass> {
        private final CategoryWiseActivity activity;
        private final Boolean random;
        private final Boolean popular;
        private final Boolean latest;
        private final Boolean oldest;

        FirstPageCallback(CategoryWiseActivity activity, Boolean random, Boolean popular, Boolean latest, Boolean oldest) {
            this.activity = activity;
            this.random = random;
            this.popular = popular;
            this.latest = latest;
            this.oldest = oldest;
        }

        @Override
        public void onResponse(Call<VideosClass> call, Response<VideosClass> response) {
            // Success needs all three: a non-null body, a true status in it, and an HTTP 2xx code.
            // Anything else goes to the retry dialog below.
            if (response.body() != null && response.body().isStatus() && response.isSuccessful()) {
                try {
                    // Hide the progress container
                    activity.showContent();
                    activity.isLoading = false;
                    if (activity.recyclerView.getVisibility()==View.GONE){activity.recyclerView.setVisibility(View.VISIBLE);}
                    // Empties the previous response's list before pageVideos points at the new
                    // one.
                    if (activity.pageVideos != null) {
                        activity.pageVideos.clear();
                    }
                    // Clearing the shared list makes page 1 replace, not extend, what the grid
                    // showed before.
                    if (videos != null) {
                        videos.clear();
                    }
                    activity.pageVideos = response.body().getData().getDatass();
                    // An empty page 1 shows the no-data text and installs an empty adapter; any other
                    // page 1 hides it.
                    if (activity.pageVideos.size() == 0) {
                        activity.noDataText.setVisibility(View.VISIBLE);
                    } else {
                        activity.noDataText.setVisibility(View.GONE);
                    }
                    videos.addAll(activity.pageVideos);
                    // The next scroll-triggered load asks for page 2, even after a failed page.
                    activity.currentPage = 2;
                    activity.isLoadingMore = false;
                    // Builds a new adapter over the same static list on every successful page 1,
                    // then adds the scroll listener that drives paging.
                    setupAdapterOf(activity);
                    addScrollListenerOf(activity);
                } catch (Exception exception) {
                    // Any exception is only printed, so the views may be left partly updated.
                    exception.printStackTrace();
                }
            } else {
                // Reset before showing the dialog so the retry's fetchFirstPage passes its
                // isLoading guard.
                activity.isLoading = false;
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_keyerror);
                Button RetryBtn = dialog.findViewById(R.id.tryagain);

                RetryBtn.setOnClickListener(new RetryFirstPageClickListener(FirstPageCallback.this, dialog));

                // Skipped when the activity is finishing, because a dialog cannot be shown on a
                // window that is going away.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        }

        @Override
        public void onFailure(Call<VideosClass> call, Throwable t) {
            // Same reset as for an error response, so the retry button can start a new request.
            activity.isLoading = false;

            final Dialog dialog1 = new Dialog(activity);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.setContentView(R.layout.dialog_keyerror);
            Button RetryBtn = dialog1.findViewById(R.id.tryagain);

            RetryBtn.setOnClickListener(new RetryFailedFirstPageClickListener(FirstPageCallback.this, dialog1));

            if (!activity.isFinishing()) {
                dialog1.show();
            }
        }
    }

    /**
     * Retry after an error response. It dismisses the dialog and requests page 1 again with the
     * failed call's flags.
     */
    public static class RetryFirstPageClickListener implements View.OnClickListener {
        private final FirstPageCallback firstPageCallback;
        private final Dialog dialog;

        RetryFirstPageClickListener(FirstPageCallback firstPage, Dialog dialog) {
            this.firstPageCallback = firstPage;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            firstPageCallback.activity.fetchFirstPage(firstPageCallback.random, firstPageCallback.popular, firstPageCallback.latest, firstPageCallback.oldest);
        }
    }

    /**
     * Retry after a network failure. It does the same as the error-response retry.
     */
    public static class RetryFailedFirstPageClickListener implements View.OnClickListener {
        private final FirstPageCallback firstPageCallback;
        private final Dialog dialog;

        RetryFailedFirstPageClickListener(FirstPageCallback firstPage, Dialog dialog) {
            this.firstPageCallback = firstPage;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            firstPageCallback.activity.fetchFirstPage(firstPageCallback.random, firstPageCallback.popular, firstPageCallback.latest, firstPageCallback.oldest);
        }
    }
    /**
     * Requests page 1 for the category with the given flags. When offline, it shows a
     * non-cancelable dialog instead.
     */
    public void fetchFirstPage(Boolean isRandom, Boolean isPopular,Boolean isLatest, Boolean isOldest) {
        if (AppUtils.isOnline(this)) {
            // A second call while page 1 is in flight does nothing. It is not queued.
            if (!isLoading) {
                // Show the progress container
                showProgress();

                isLoading = true;

                ApiService videoService = ApiClient.getRetrofit().create(ApiService.class);
                Call<VideosClass> videoCall = videoService.getVideos(Application.signatureHash, categoryId, 1, isRandom, isPopular, isLatest, isOldest);
                videoCall.enqueue(new FirstPageCallback(CategoryWiseActivity.this, isRandom, isPopular, isLatest, isOldest));
            }
        } else {
            // No internet connection: offer a retry dialog
            recyclerView.setVisibility(View.GONE);
            // Not cancelable, so only tapping dialog_ll or pressing the back key closes it.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow ().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            LinearLayout rateDialog_Ll = (LinearLayout) dialog.findViewById(R.id.dialog_ll);
            rateDialog_Ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The method parameters shadow the fields, so this retry reuses the flags
                    // passed to this call.
                    fetchFirstPage(isRandom, isPopular, isLatest, isOldest);
                    // Cleared so scrolling can trigger page loads again after the new page 1.
                    isLoadingMore = false;
                }
            });

            dialog.show();
            // Back closes the dialog and then runs the activity's back handling, leaving the
            // screen.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        onBackPressed();
                        return true;
                    } else return false;
                }
            });
        }
    }
    /**
     * Callback for pages after the first. On success it appends the page's items to the shared
     * list. It keeps the flags so retries repeat the same query.
     */
    public static class VideosCallback implements Callback<VideosClass> {
        private final CategoryWiseActivity activity;
        private final Boolean random;
        private final Boolean popular;
        private final Boolean latest;
        private final Boolean oldest;
        VideosCallback(CategoryWiseActivity activity, Boolean random, Boolean popular, Boolean latest, Boolean oldest) {
            this.activity = activity;
            this.random = random;
            this.popular = popular;
            this.latest = latest;
            this.oldest = oldest;
        }
        @Override
        public void onResponse(Call<VideosClass> call, Response<VideosClass> response) {
            if (response.body() != null && response.body().isStatus() && response.isSuccessful()) {
                try {
                    activity.isLoading = false;
                    activity.pageVideos = response.body().getData().getDatass();
                    // Appends a null placeholder, notifies the adapter, then removes it and
                    // notifies again, so the list size ends where it started.
                    videos.add(null);
                    activity.adapter.notifyItemInserted(videos.size() - 1);
                    activity.progressBar.setVisibility(View.GONE);
                    // Remove loading item
                    videos.remove(videos.size() - 1);
                    // After the removal this equals the item count before this page. For example,
                    // 20 items give 20, which is also the index of the removed placeholder.
                    int scrollPosition = videos.size();
                    activity.adapter.notifyItemRemoved(scrollPosition);
                    int currentSize = scrollPosition;
                    // Worked example: with 20 items and a page of 10, nextLimit is 30. The loop
                    // runs i from 20 to 29 and j from 0 to 9, appending all 10. An empty page
                    // appends nothing.
                    int nextLimit = currentSize + activity.pageVideos.size();
                    if (activity.pageVideos != null) {
                        for (int i = videos.size(), j = 0; i < nextLimit; i++, j++) {
                            videos.add(activity.pageVideos.get(j));
                        }
                        // Rebinds the whole grid rather than just the appended range.
                        activity.adapter.notifyDataSetChanged();
                    }
                    // Reset only on success. After an error response the flag stays true, so
                    // scrolling starts no new load until a retry or a fresh page 1 succeeds.
                    activity.isLoadingMore = false;
                } catch (Exception exception) {
                    // An exception here leaves isLoadingMore true, so scrolling loads nothing more
                    // until page 1 is reloaded.
                    exception.printStackTrace();
                }
            }
            else {
                // After an error response, progressBar stays visible and isLoadingMore stays set
                // until the retry succeeds.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_keyerror);
                Button RetryBtn = dialog.findViewById(R.id.tryagain);
                RetryBtn.setOnClickListener(new RetryPageClickListener(VideosCallback.this, dialog));
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        }

        @Override
        public void onFailure(Call<VideosClass> call, Throwable t) {
            // On a network failure only progressBar is hidden. isLoadingMore is not reset, so only
            // the retry can continue paging.
            final Dialog dialog2 = new Dialog(activity);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog2.setContentView(R.layout.dialog_keyerror);
            Button RetryBtn = dialog2.findViewById(R.id.tryagain);
            RetryBtn.setOnClickListener(new RetryFailedPageClickListener(VideosCallback.this, dialog2));
            if (!activity.isFinishing()) {
                dialog2.show();
            }
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Retry after an error response for a later page. It keeps the failed call's flags.
     */
    public static class RetryPageClickListener implements View.OnClickListener {
        private final VideosCallback videosCallback;
        private final Dialog dialog;
        RetryPageClickListener(VideosCallback videosCallback, Dialog dialog) {
            this.videosCallback = videosCallback;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // Asks again for the failed page, the one before the activity's currentPage, with the
            // flags captured by the failed call.
            videosCallback.activity.loadPage(videosCallback.activity.currentPage - 1, videosCallback.random, videosCallback.popular, videosCallback.latest, videosCallback.oldest);
        }
    }

    /**
     * Retry after a network failure for a later page. Example: the first scroll load requests page
     * 2 and currentPage becomes 3, so the retry asks for 3 - 1 = 2.
     */
    public static class RetryFailedPageClickListener implements View.OnClickListener {
        private final VideosCallback videosCallback;
        private final Dialog dialog;

        RetryFailedPageClickListener(VideosCallback videosCallback, Dialog dialog) {
            this.videosCallback = videosCallback;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            videosCallback.activity.loadPage(videosCallback.activity.currentPage - 1, videosCallback.random, videosCallback.popular, videosCallback.latest, videosCallback.oldest);
        }
    }

    /**
     * Has no in-flight guard of its own. Callers limit requests through isLoadingMore.
     */
    public void loadPage(int pageNo, Boolean isRandom, Boolean isPopular, Boolean isLatest, Boolean isOldest) {
        if (AppUtils.isOnline(this)) {
            ApiService retrofitInterface5 = ApiClient.getRetrofit().create(ApiService.class);
            Call<VideosClass> call5 = retrofitInterface5.getVideos(Application.signatureHash, categoryId, pageNo, isRandom, isPopular, isLatest, isOldest);
            call5.enqueue(new VideosCallback(CategoryWiseActivity.this, isRandom, isPopular, isLatest, isOldest));
        } else {
            // No internet connection: offer a retry dialog
            recyclerView.setVisibility(View.GONE);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            LinearLayout rateDialog_Ll = (LinearLayout) dialog.findViewById(R.id.dialog_ll);
            rateDialog_Ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The offline retry reloads page 1, not pageNo. Its success resets currentPage
                    // to 2 and rebuilds the adapter.
                    dialog.dismiss();
                    fetchFirstPage(isRandom, isPopular, isLatest, isOldest);
                    isLoadingMore = false;
                    progressBar.setVisibility(View.GONE);
                }
            });
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        onBackPressed();
                        return true;
                    } else return false;
                }
            });
        }
    }
    /**
     * Binds the views that fetchFirstPage, showContent and showProgress use. It must run before
     * any of them.
     */
    public final void bindViews() {
        recyclerView = findViewById(R.id.rv_frame_list);
        progressContainer = findViewById(R.id.lv_progress_container);
        backButton = findViewById(R.id.imgBack);
    }
    /**
     * Shows the list and hides the progress container.
     */
    public void showContent() {
        progressContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list behind the progress container.
     */
    public void showProgress() {
        recyclerView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }
    /**
     * Two-column grid. The adapter wraps the static videos list, so appends show once the adapter
     * is notified.
     */
    public final void setupAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new HomeVideoAdapter(this, videos);
        recyclerView.setAdapter(adapter);
    }

    public final void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works because the grid's GridLayoutManager is a subclass of
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoadingMore) {
                    // Fires once the last visible position reaches size - 5, even when a fling
                    // skips it. With 20 items that is position 15 or later.
                    if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= videos.size() - 5) {
                        // Near the end of the list: load the next page
                        loadNextPageOf(CategoryWiseActivity.this);
                        // Set after the request is queued. The result arrives later through
                        // Retrofit's callback, so no second load starts from further scroll events
                        // meanwhile.
                        isLoadingMore = true;
                    }
                }
            }
        });
    }

    /**
     * Requests currentPage, then increments it, so afterwards currentPage is one past the last
     * page requested.
     */
    public final void loadNextPage() {
        progressBar.setVisibility(View.VISIBLE);
        loadPage(currentPage, isRandom, isPopular, isLatest, isOldest);
        currentPage++;
    }
    /**
     * Thin entry point used by onCreate and reloadFromActivity. It always starts again from page
     * 1.
     */
    public final void loadVideos(Boolean isRandom, Boolean isPopular, Boolean isLatest, Boolean isOldest) {
        fetchFirstPage(isRandom, isPopular, isLatest, isOldest);
    }
}
