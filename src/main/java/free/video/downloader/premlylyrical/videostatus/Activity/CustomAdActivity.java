/*
 * Shows MainActivity.nativeAdList twice: as an auto-advancing ViewPager with a page indicator, and
 * as a three-column grid. getData, called from onCreate, binds both adapters and starts a Timer.
 * The timer posts a runnable to a main-thread Handler, and the runnable moves the pager on one
 * slide each time. onDestroy cancels that timer.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.rate.adapter.AdsAdapter;
import app.rate.adapter.NativeAdPagerAdapter;

import free.video.downloader.premlylyrical.videostatus.R;

import java.util.Timer;
import java.util.TimerTask;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class CustomAdActivity extends AppCompatActivity {
    public ImageView backButton;
    public RecyclerView adRecyclerView;
    public Timer slideTimer;
    /**
     * Index of the next slide to show. The runnable increments it and wraps it.
     */
    public int i = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ad);
        adRecyclerView = findViewById(R.id.rv);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // slideTimer is created in getData during onCreate. Cancelling it stops further posts to
        // the handler.
        slideTimer.cancel();
    }

    public void getData(){
        ViewPager viewPager = findViewById(R.id.viewpager);
        ScrollingPagerIndicator scrollingPagerIndicator = findViewById(R.id.pageIndicatorView);
        final Handler handler = new Handler();
        // Advances the pager one slide, wrapping around at the end
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Wraps the index. With 3 ads the pager shows 0, 1, 2, 0, and so on. With an empty
                // list i stays 0.
                if(i == MainActivity.nativeAdList.size()) {
                    i = 0;
                }
                viewPager.setCurrentItem(i++, true);
            }
        };

        NativeAdPagerAdapter nativeAdPagerAdapter = new NativeAdPagerAdapter(this, MainActivity.nativeAdList);
        viewPager.setAdapter(nativeAdPagerAdapter);
        scrollingPagerIndicator.attachToPager(viewPager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        adRecyclerView.setLayoutManager(gridLayoutManager);
        AdsAdapter nativsadsAdapter = new AdsAdapter(getApplicationContext(), MainActivity.nativeAdList);
        adRecyclerView.setAdapter(nativsadsAdapter);
        slideTimer = new Timer();
        // The timer thread only posts to the handler, which was created on the main thread in
        // onCreate, so setCurrentItem runs on the UI thread. The first post is after 500 ms, then
        // one every 2500 ms.
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 500, 2500);
    }

    /**
     * Finishes the screen directly, which also triggers onDestroy and stops the timer.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
