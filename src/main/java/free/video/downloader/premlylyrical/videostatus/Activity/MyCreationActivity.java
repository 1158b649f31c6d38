/*
 * Shows the user's created and saved videos as two swipeable tabs. The pager adapter is filled
 * with both fragments and attached before setupWithViewPager, because the tab layout builds its
 * tabs from the pager's adapter. The back icon calls the activity's own back handling.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import free.video.downloader.premlylyrical.videostatus.R;
import app.rate.RatePagerAdapter;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;
import app.fragment.CreatedVideosFragment;
import app.fragment.SavedVideosFragment;

public class MyCreationActivity extends BaseActivity {

    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);

        this.viewPager = findViewById(R.id.viewpager);
        this.tabLayout = findViewById(R.id.tablayout);

        // Fragments are added in tab order: "Created" first, then "Saved".
        RatePagerAdapter adapter = new RatePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CreatedVideosFragment(), "Created");
        adapter.addFragment(new SavedVideosFragment(), "Saved");
        this.viewPager.setAdapter(adapter);
        this.tabLayout.setupWithViewPager(this.viewPager);

        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the back icon behaves the same as the system back
                // key.
                MyCreationActivity.this.onBackPressed();
            }
        });
    }
}
