/*
 * Hosts two tabs, "Status" and "Saved", built from fragments in a RatePagerAdapter and linked to a
 * TabLayout. When MainActivity.nativeAdList has entries, an animated ad image appears that opens
 * CustomAdActivity. Selecting a page calls onRated on that page's fragment and closes any action
 * mode in both fragments.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.fragment.SavedStatusFragment;
import app.fragment.WhatsAppStatusFragment;
import app.rate.RateCallback;
import app.rate.RatePagerAdapter;

import free.video.downloader.premlylyrical.videostatus.R;

public class WhatsappSaverActivity extends AppCompatActivity {
    public ImageView adsImage;
    /**
     * Static and shared across instances. This class only ever sets it to true, on any page
     * scroll.
     */
    public static boolean scrolled = false;
    public ImageView backButton;
    public TabLayout tabLayout;
    public LinearLayout topLayout;
    public ViewPager viewPager;

    /**
     * Shows the ad image and its label, starts the adanim animation and makes the image open
     * CustomAdActivity when clicked.
     */
    public final void NativeDialog() {
        this.adsImage = (ImageView) findViewById(R.id.ads);
        this.adsImage.setVisibility(View.VISIBLE);
        findViewById(R.id.adstext).setVisibility(View.VISIBLE);

        final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.adanim);
        this.adsImage.startAnimation(loadAnimation);
        this.adsImage.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View view) {
                startActivity(new Intent(WhatsappSaverActivity.this, CustomAdActivity.class));
            }
        });
    }

    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_status_saver);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View view) {
                WhatsappSaverActivity.this.onBackPressed();
            }
        });
        this.topLayout = (LinearLayout) findViewById(R.id.top_ll);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.tabLayout = (TabLayout) findViewById(R.id.tablayout);
        final RatePagerAdapter ratePagerAdapter = new RatePagerAdapter(getSupportFragmentManager());
        ratePagerAdapter.addFragment(new WhatsAppStatusFragment(), "Status");
        ratePagerAdapter.addFragment(new SavedStatusFragment(), "Saved");
        this.viewPager.setAdapter(ratePagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // The ad shows only when the list is both non-null and non-empty.
        if (MainActivity.nativeAdList != null && MainActivity.nativeAdList.size() > 0) {
            NativeDialog();
        }
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                WhatsappSaverActivity.scrolled = true;
            }

            
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment for that page. The cast needs every page
                // fragment to implement RateCallback, or it throws ClassCastException.
                RateCallback rateCallback = (RateCallback) ratePagerAdapter.instantiateItem(WhatsappSaverActivity.this.viewPager, position);
                if (rateCallback != null) {
                    rateCallback.onRated();
                }
                // Both static calls run on every page change, so a selection mode open on either
                // tab ends when the user switches tabs.
                SavedStatusFragment.finishActionMode();
                WhatsAppStatusFragment.finishActionMode();
            }
        });
    }
}
