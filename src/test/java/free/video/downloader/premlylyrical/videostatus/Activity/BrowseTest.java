/*
 * Drives the template browser (CategoryActivity), a single category's list (CategoryWiseActivity)
 * and SearchActivity under Robolectric against StandInBackend. The static helpers fetch what the
 * server would answer, fake the connectivity state, follow started intents into new activities and
 * let the looper run with a moving clock. Most assertions compare the screen's list with a direct
 * server call for the same category, page and sort. The screens keep their lists in static fields
 * such as gridVideos and videos, and the tests read those fields to check results. Pointing
 * ApiClient at a missing path or an unreachable port is how failures are produced.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import static free.video.downloader.premlylyrical.videostatus.StandInBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.api.ApiService;
import app.rate.RateDialog;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.Notification_Receive;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.StandInBackend;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The template browser, a category's templates and the search, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        // Each test begins pointed at the server's "api/" path with a fresh Retrofit, because some
        // tests repoint ApiClient midway.
        point(StandInBackend.start().baseAddress() + "api/");
        // The rate dialog shows on the sixth open; these tests start one open later.
        rateCounter(2);
    }

    /**
     * Written with commit so the value is on disk before the next activity reads it on resume.
     */
    static void rateCounter(int counter) {
        RuntimeEnvironment.getApplication().getSharedPreferences("RATE_COUNTER", Context.MODE_PRIVATE).edit().putInt("counter", counter).commit();
    }

    /** The titles the server gives for a page of a category under one sort field. */
    static List<String> server(int cat, int page, String sort) throws Exception {
        // Fetches the same list the screens ask for, but without the UI. The sort name turns into
        // exactly one true flag, and the key is left empty.
        return names(ApiClient.getRetrofit().create(ApiService.class).getVideos("", cat, page, sort.equals("random"),
                sort.equals("latest"), sort.equals("oldest"), sort.equals("popular")).execute().body().getData().getDatass());
    }

    static List<String> names(List<VideosClass.Datas.Datass> videos) {
        List<String> l = new ArrayList<>();
        for (VideosClass.Datas.Datass v : videos) l.add(v.getName());
        return l;
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a mobile network the active one, connected or disconnected. Screens that check
        // connectivity then read this state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    static void connectivity(Activity a, boolean online) {
        setOnline(online);
        // The broadcast tells registered receivers about the change. settle then lets them react.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /**
     * Takes the next activity the given activity started and fails unless it is of the expected
     * class.
     */
    static Intent started(Class<?> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Class<T> type, Activity from) {
        // Builds the new activity from the started intent itself, so extras such as cat_id and
        // cate_name arrive as they would on a device.
        return Robolectric.buildActivity(type, started(type, from)).setup().get();
    }

    /** Points the app at base. */
    static void point(String base) {
        ApiClient.baseUrl = base;
        // Clearing the cached Retrofit makes ApiClient build a new one with the new base on its
        // next use.
        ApiClient.retrofit = null;
    }

    static CategoryActivity openBrowser() throws Exception {
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Ready once the first page of 10 templates is in the grid and the 3 categories are
        // listed.
        waitFor(() -> a.videoAdapter != null && CategoryActivity.gridVideos.size() == 10 && a.categoryList.getAdapter().getItemCount() == 3);
        return a;
    }

    static void scrollUntil(RecyclerView grid, int count) throws Exception {
        // Scrolls 30 px at a time, at most 100 times, and lets frames run in between so the
        // load-more trigger can fire. It then waits for the exact count, so an extra page would
        // also fail.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < count; i++) {
            settle();
            grid.scrollBy(0, 30);
        }
        waitFor(() -> grid.getAdapter().getItemCount() == count);
    }

    /** Runs the main looper with the clock moving, so layout frames happen. */
    static void settle() {
        // idleFor moves the clock forward 100 ms, so posted frames and delayed runnables run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void browserSortsTheGridAndOpensATemplate() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView homeGrid = home.findViewById(R.id.rv_home_videos);
        waitFor(() -> homeGrid.getAdapter() != null);
        settle();
        // The home grid must have laid out at least one template before the browser is opened.
        assertTrue(homeGrid.getChildCount() > 0);
        home.findViewById(R.id.btn_categories).performClick();
        CategoryActivity a = open(CategoryActivity.class, home);
        waitFor(() -> a.videoAdapter != null && CategoryActivity.gridVideos.size() == 10);
        // The default order is random. It matches a second server call only because the server
        // repeats its random order for a page.
        assertEquals(server(0, 1, "random"), names(CategoryActivity.gridVideos));
        // Each button's request is seen in the order of the grid it brings.
        int[] buttons = {R.id.oldestclick, R.id.latestclick, R.id.populerclick, R.id.randomclick};
        String[] sorts = {"oldest", "latest", "popular", "random"};
        for (int i = 0; i < buttons.length; i++) {
            // The expected list is fetched before the tap, so the grid only has to match it,
            // however long the screen's own request takes.
            List<String> expected = server(0, 1, sorts[i]);
            a.findViewById(buttons[i]).performClick();
            waitFor(() -> names(CategoryActivity.gridVideos).equals(expected));
        }
        settle();
        RecyclerView.ViewHolder first = a.videoGrid.findViewHolderForAdapterPosition(0);
        // The first tile shows the name of the first item in gridVideos.
        assertEquals(CategoryActivity.gridVideos.get(0).getName(), ((TextView) first.itemView.findViewById(R.id.tv_theme_name)).getText().toString());
        first.itemView.findViewById(R.id.iv_theme_image).performClick();
        started(VideoPlayActivity.class, a);
        // Tapping the first tile's image stores that item in BaseActivity.selectedVideo before
        // VideoPlayActivity opens.
        assertEquals(CategoryActivity.gridVideos.get(0), BaseActivity.selectedVideo);
    }

    @Test
    public void scrollingLoadsTheNextPageAndPullingRefreshes() throws Exception {
        CategoryActivity a = openBrowser();
        scrollUntil(a.videoGrid, 20);
        // After scrolling, the grid holds page 1 followed by page 2, in the server's order.
        List<String> both = server(0, 1, "random");
        both.addAll(server(0, 2, "random"));
        assertEquals(both, names(CategoryActivity.gridVideos));
        // SwipeRefreshLayout has no public getter for its listener, so the private field is read
        // by reflection to trigger a refresh.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.swipeRefresh)).onRefresh();
        // A refresh starts again from page 1 and throws away the 20 items already loaded.
        waitFor(() -> a.videoGrid.getAdapter().getItemCount() == 10);
    }

    @Test
    public void categoryShowsItsTemplatesSortedAndPaged() throws Exception {
        CategoryActivity browser = openBrowser();
        settle();
        // The first category card opens CategoryWiseActivity, carrying that category's name as the
        // title.
        browser.categoryList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cat_greeting_ll).performClick();
        CategoryWiseActivity a = open(CategoryWiseActivity.class, browser);
        assertEquals("Love", a.categoryTitle.getText().toString());
        List<String> random = server(1, 1, "random");
        waitFor(() -> a.adapter != null && names(CategoryWiseActivity.videos).equals(random));
        a.filterButton.performClick();
        assertTrue(a.bottomSheetDialog.isShowing());
        List<String> oldest = server(1, 1, "oldest");
        a.oldestButton.performClick();
        // Choosing a sort closes the bottom sheet before the new list arrives.
        assertFalse(a.bottomSheetDialog.isShowing());
        waitFor(() -> names(CategoryWiseActivity.videos).equals(oldest));
        // 12 items are the first two pages in oldest order, and the next assertion checks them in
        // the server's order.
        scrollUntil(a.recyclerView, 12);
        oldest.addAll(server(1, 2, "oldest"));
        assertEquals(oldest, names(CategoryWiseActivity.videos));
    }

    @Test
    public void searchFiltersTitlesAsTypedAndOpensTheChosenTemplate() throws Exception {
        CategoryActivity browser = openBrowser();
        browser.searchLayout.performClick();
        SearchActivity a = open(SearchActivity.class, browser);
        EditText box = a.findViewById(R.id.et_search);
        // The first keystroke fetches every title, which is 25. Later text only filters that list;
        // "moon" leaves one match.
        box.setText("o");
        // The first keystroke fetches every title; later ones filter them all.
        waitFor(() -> a.titleList.size() == 25);
        box.setText("moon");
        RecyclerView results = a.findViewById(R.id.rv_search_templates);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.cancelButton.getVisibility());
        settle();
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Moonlight", ((TextView) row).getText().toString());
        row.performClick();
        started(VideoPlayActivity.class, a);
        // Opening a result stores its id, 9, in the static Notification_Receive.videoId.
        assertEquals(9, Notification_Receive.videoId);
        a.cancelButton.performClick();
        // Cancel brings the full list of 25 back.
        assertEquals(25, results.getAdapter().getItemCount());
    }

    @Test
    public void aWifiOnlyDeviceIsOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A Wi-Fi-only device has no mobile network at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The test passes only if the browser still loads its first page, which means a missing
        // mobile network alone does not count as offline.
        openBrowser();
    }

    @Test
    public void aFlingLoadsTheNextPageAndItsRetryAsksForThatPage() throws Exception {
        // The working base is kept so it can be restored after the failing requests.
        String base = ApiClient.baseUrl;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryWiseActivity.class).putExtra("cat_id", 1).putExtra("cate_name", "Love");
        CategoryWiseActivity a = Robolectric.buildActivity(CategoryWiseActivity.class, intent).setup().get();
        waitFor(() -> a.adapter != null);
        settle();
        // One fling jumps past the trigger position; the page it asks for fails, and the retry
        // asks for that page again.
        point(base + "missing/");
        // A single 5000 px scroll runs past the trigger position in one jump, so the page-2
        // request is sent while the base is still the missing one.
        a.recyclerView.scrollBy(0, 5000);
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        // Restored before the retry, so the retried request reaches the server.
        point(base);
        click(ShadowDialog.getLatestDialog(), R.id.tryagain);
        List<String> love = server(1, 1, "random");
        love.addAll(server(1, 2, "random"));
        // The retry must have asked for page 2. Asking for page 1 again would give a different
        // list from page 1 plus page 2.
        waitFor(() -> names(CategoryWiseActivity.videos).equals(love));
    }

    @Test
    public void offlineDialogRetriesAndTheMonitorHidesTheGrid() throws Exception {
        setOnline(false);
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Opening while offline shows the offline dialog and hides the grid instead of loading.
        Dialog offline = ShadowDialog.getLatestDialog();
        assertNotNull(offline.findViewById(R.id.dialog_ll));
        assertEquals(View.GONE, a.videoGrid.getVisibility());
        setOnline(true);
        // The dialog's own tap retries the load once the device is back online.
        click(offline, R.id.dialog_ll);
        waitFor(() -> CategoryActivity.gridVideos.size() == 10 && a.videoGrid.getVisibility() == View.VISIBLE);
        // The connectivity stand-in tells the screen when the connection drops.
        setOnline(false);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.GONE, a.videoGrid.getVisibility());
        // On the drop, the grid hides and the progress area shows in its place.
        assertEquals(View.VISIBLE, a.progressContainer.getVisibility());

        Intent intent = new Intent(a, CategoryWiseActivity.class).putExtra("cat_id", 2).putExtra("cate_name", "Birthday");
        // The category screen also starts offline, and so shows its own offline dialog.
        CategoryWiseActivity w = Robolectric.buildActivity(CategoryWiseActivity.class, intent).setup().get();
        Dialog wOffline = ShadowDialog.getLatestDialog();
        setOnline(true);
        click(wOffline, R.id.dialog_ll);
        List<String> birthday = server(2, 1, "random");
        waitFor(() -> w.adapter != null && names(CategoryWiseActivity.videos).equals(birthday));
        // Both lists show again when the connection returns.
        connectivity(w, false);
        connectivity(w, true);
        // The browser screen, opened earlier, reacts to the broadcast sent through the category
        // screen as well.
        assertEquals(View.VISIBLE, a.videoGrid.getVisibility());
        assertEquals(View.VISIBLE, w.recyclerView.getVisibility());
    }

    @Test
    public void failedAnswersShowTheRetryDialogAndRetryLoads() throws Exception {
        String base = ApiClient.baseUrl;
        // Requests to the missing path fail, so both the grid load and the category load show a
        // retry dialog, two in total.
        point(base + "missing/");
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        point(base);
        // Each dialog retries its own request, the grid's and the categories'.
        RecyclerView.Adapter<?> before = a.categoryList.getAdapter();
        for (Dialog d : ShadowDialog.getShownDialogs()) click(d, R.id.tryagain);
        // A new category adapter shows that the categories were fetched again, not merely the
        // grid.
        waitFor(() -> CategoryActivity.gridVideos.size() == 10 && a.categoryList.getAdapter() != before);

        // Port 1 on the local host refuses the connection, so the request fails before any HTTP
        // answer.
        point("http://127.0.0.1:1/");
        Intent intent = new Intent(a, CategoryWiseActivity.class).putExtra("cat_id", 3).putExtra("cate_name", "Festival");
        CategoryWiseActivity w = Robolectric.buildActivity(CategoryWiseActivity.class, intent).setup().get();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
        point(base);
        click(ShadowDialog.getLatestDialog(), R.id.tryagain);
        // Category 3 holds 5 templates.
        waitFor(() -> w.adapter != null && CategoryWiseActivity.videos.size() == 5);

        // An error answer too: the retry loads, and the search shows its dialog.
        point(base + "missing/");
        CategoryWiseActivity w2 = Robolectric.buildActivity(CategoryWiseActivity.class, intent).setup().get();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 4);
        point(base);
        click(ShadowDialog.getLatestDialog(), R.id.tryagain);
        waitFor(() -> w2.adapter != null);
        point(base + "missing/");
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText("o");
        // The search's failed fetch for all titles adds a fifth dialog.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 5);
    }

    @Test
    public void theRateDialogShowsOnEverySixthOpen() {
        // Starting at 1 makes the first resume in the loop below the first counted open.
        rateCounter(1);
        ActivityController<CategoryActivity> c = Robolectric.buildActivity(CategoryActivity.class).setup();
        int shown = 0;
        for (int open = 1; open <= 12; open++) {
            // Each pause and resume counts as one more open, so twelve passes cover opens 1 to 12.
            if (open > 1) c.pause().resume();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof RateDialog && d.isShowing()) {
                shown++;
                assertTrue(open == 6 || open == 12);
                d.dismiss();
            }
        }
        // Exactly two showings, on opens 6 and 12. Any other open would already have failed inside
        // the loop.
        assertEquals(2, shown);
    }
}
