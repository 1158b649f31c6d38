/*
 * Runs the app's two Retrofit interfaces against the server that StandInBackend brings up,
 * checking categories, paged and sorted video lists, per-video counters and the second feed
 * interface. One ApiService is built in the @BeforeClass method and shared by every test. The
 * counter checks compare against values read first, not against fixed numbers. Two error cases use
 * a raw HttpURLConnection, because they check HTTP status codes that a typed Retrofit call would
 * not show.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import free.video.downloader.premlylyrical.videostatus.Model.CountClass;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.StandInBackend;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The app's Retrofit calls against the stand-in backend, as the screens make them. */
public class ApiServiceTest {
    /**
     * Built once for the class. Every test sends its calls through this one interface.
     */
    static ApiService api;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started before the interface is created, so the first call already has
        // something to answer it.
        StandInBackend.start();
        api = ApiClient.getRetrofit().create(ApiService.class);
    }

    /**
     * Fails the test unless the answer's status is true, then returns only the videos. The four
     * flags pick the sort order, and each call here sets at most one of them.
     */
    static List<VideosClass.Datas.Datass> page(int category, int page, boolean random, boolean latest, boolean oldest, boolean popular) throws Exception {
        VideosClass answer = api.getVideos("key", category, page, random, latest, oldest, popular).execute().body();
        assertTrue(answer.isStatus());
        return answer.getData().getDatass();
    }

    @Test
    public void categoriesAndSearchListComeFromTheData() throws Exception {
        assertEquals("Love", api.getCategories("key").execute().body().data.get(0).category_name);
        assertEquals(3, api.getCategories("key").execute().body().data.size());
        // The search list holds every video, 25 in all. That equals the category 0 pages below
        // added up: 10 + 10 + 5.
        assertEquals(25, api.getAllVideos("key").execute().body().getData().size());
    }

    @Test
    public void pagesFollowTheCategoryAndEndEmpty() throws Exception {
        // Category 0 pages by 10. Pages 1 and 2 are full, page 3 holds the last 5, and page 4
        // comes back empty instead of failing. Page numbers arrive as strings, "1" and "3".
        VideosClass first = api.getVideos("key", 0, 1, false, false, false, false).execute().body();
        assertEquals("1", first.getData().getCurrent_page());
        assertEquals("3", first.getData().getLast_page());
        assertEquals(10, first.getData().getDatass().size());
        assertEquals(5, page(0, 3, false, false, false, false).size());
        assertTrue(page(0, 4, false, false, false, false).isEmpty());
        assertEquals(5, page(3, 1, false, false, false, false).size());
    }

    @Test
    public void theTrueFlagOrdersThePage() throws Exception {
        // Views come back as strings. They are compared as parsed ints, so "10" correctly ranks
        // above "9".
        List<VideosClass.Datas.Datass> popular = page(0, 1, false, false, false, true);
        for (int i = 1; i < popular.size(); i++) {
            assertTrue(Integer.parseInt(popular.get(i - 1).getVideo_view()) >= Integer.parseInt(popular.get(i).getVideo_view()));
        }
        String newest = page(0, 1, false, true, false, false).get(0).getId();
        String oldest = page(0, 1, false, false, true, false).get(0).getId();
        // The test only checks that the two orders differ at the first place, not which id leads.
        assertFalse(newest.equals(oldest));
    }

    @Test
    public void countersGrowAndUnknownIdsFail() throws Exception {
        // The data of this answer is untyped, so it is read as a Map and each value goes through
        // toString before parsing.
        Map<?, ?> before = (Map<?, ?>) api.getVideoCount("7").execute().body().getData();
        // Action 1 raises the view count by one. The call below with action 2 raises the share
        // count by one.
        CountClass counts = api.updateVideoCount("key", 7, 1).execute().body().getData();
        assertEquals(Integer.parseInt(before.get("video_view").toString()) + 1, Integer.parseInt(counts.getVideo_view()));
        counts = api.updateVideoCount("key", 7, 2).execute().body().getData();
        assertEquals(Integer.parseInt(before.get("video_share_count").toString()) + 1, Integer.parseInt(counts.getVideo_share_count()));
        assertEquals("7", api.getVideoDetails("key", 7).execute().body().getData().getDatass().get(0).getId());
        // An unknown id gives an answer with status false, not an HTTP error.
        assertFalse(api.getVideoDetails("key", 999).execute().body().isStatus());
        // A non-numeric id is refused with 400, and an unknown path with 404.
        assertEquals(400, ((HttpURLConnection) new URL(ApiClient.baseUrl + "VideoCount/seven").openConnection()).getResponseCode());
        HttpURLConnection unknown = (HttpURLConnection) new URL(ApiClient.baseUrl + "no-such-path").openConnection();
        assertEquals(404, unknown.getResponseCode());
    }

    @Test
    public void feedPagesByCategoryAndCountsLikes() throws Exception {
        // The second interface comes from getVideoStatusRetrofit and pages by 4. Category 1 holds
        // 6 videos here: 4 on page 1, 2 on page 2, and page 3 is empty.
        app.ui.watch.ApiService feed = ApiClient.getVideoStatusRetrofit().create(app.ui.watch.ApiService.class);
        assertEquals(3, feed.getCategories("key").execute().body().getDatas().size());
        assertEquals(4, feed.getVideos("key", 1, 1).execute().body().getData().getDatass().size());
        assertEquals(2, feed.getVideos("key", 1, 2).execute().body().getData().getDatass().size());
        assertTrue(feed.getVideos("key", 1, 3).execute().body().getData().getDatass().isEmpty());
        // The answer to the first call gives the current like count. The call with action 4 must
        // then return that count plus one.
        int likes = Integer.parseInt(feed.updateVideo("3", 1, "key").execute().body().getData().getVideo_like());
        assertEquals(likes + 1, Integer.parseInt(feed.updateVideo("3", 4, "key").execute().body().getData().getVideo_like()));
    }
}
