/*
 * Runs CustomAdActivity under Robolectric with two ads placed in the static
 * MainActivity.nativeAdList, then checks three things. Both the grid and the pager show the ads. A
 * tap on either starts an activity whose data is that ad's URL. The pager's automatic slide change
 * runs while the activity lives and stops once it is destroyed. The ad list is shared static
 * state, so the test fills it before building the activity, and the @After method replaces it
 * afterwards.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.nativead.NativeClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CustomAdActivityTest {
    /**
     * Sets the title to the name plus " title", so the grid cell (showing the name) and the pager
     * page (showing the title) can be told apart in the assertions.
     */
    private static NativeClass.Datass ad(String name, String url) {
        NativeClass.Datass ad = new NativeClass.Datass();
        ad.ads_name = name;
        ad.ads_title = name + " title";
        ad.ads_url = url;
        return ad;
    }

    /**
     * Puts a new empty list in place after each test so ads added here do not leak into later
     * tests that build MainActivity or CustomAdActivity.
     */
    @After
    public void noAds() {
        MainActivity.nativeAdList = new ArrayList<>();
    }

    @Test
    public void pagerAndGridShowTheAdsAndATapOpensItsUrl() throws Exception {
        MainActivity.nativeAdList.add(ad("First", "https://ads.example/first"));
        MainActivity.nativeAdList.add(ad("Second", "https://ads.example/second"));
        ActivityController<CustomAdActivity> controller = Robolectric.buildActivity(CustomAdActivity.class).setup();
        CustomAdActivity activity = controller.get();
        // Drains pending main-looper tasks so binding and layout have run before the child views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.rv);
        assertEquals(2, grid.getChildCount());
        View second = grid.getChildAt(1);
        assertEquals("Second", ((TextView) second.findViewById(R.id.ads_text)).getText().toString());
        // The started activity is taken from the application's shadow; its data string must be
        // this grid item's URL.
        second.performClick();
        assertEquals("https://ads.example/second",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals("First title", ((TextView) page.findViewById(R.id.title)).getText().toString());
        page.performClick();
        assertEquals("https://ads.example/first", shadowOf(activity).getNextStartedActivity().getDataString());

        // The first tick (after 0.5 s) shows slide 0, the next (2.5 s later) slide 1.
        Thread.sleep(3200);
        // The slide timer works in real time, so the test sleeps 3.2 s, past the second tick at
        // 0.5 + 2.5 = 3.0 s, then idles the main looper to run what the ticks queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // Destroying the activity is what must stop the slides; the check that follows relies on
        // it.
        controller.destroy();
        // Destroyed, it changes slides no more (the next tick was due 2.5 s later).
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
