/*
 * Starts the app by picking its first screen. With no intent data it loads an interstitial ad,
 * then opens MainActivity once the ad loads or fails. With intent data it resolves a Firebase
 * dynamic link and opens VideoPlayActivity for a nonzero video id, or MainActivity otherwise. The
 * paused flag, kept by the lifecycle callbacks, decides whether a loaded ad is shown. On both
 * paths the version name is written into txtVersion, and the splash finishes after it navigates.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import free.video.downloader.premlylyrical.videostatus.Notification_Receive;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

public class SplashActivity extends BaseActivity {
    public InterstitialAd interstitialAd;
    /**
     * Boxed flag, set false in onCreate before any ad load starts so onAdLoaded can unbox it. It
     * is true after onPause, onStop or onDestroy and false again after onResume.
     */
    public Boolean paused;
    public TextView versionView;

    /**
     * Static accessor the ad listener uses to reach the ad of the given splash instance.
     */
    public static InterstitialAd getInterstitialAd(SplashActivity splashActivity) {
        return splashActivity.interstitialAd;
    }

    
    /**
     * Each call creates a new ad and starts loading it. The listener attached after loadAd drives
     * navigation, so the splash leaves only once loading ends, either way.
     */
    public void LoadAds() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClicked() {
            }

            public void onAdClosed() {
            }

            // A load error still moves on to MainActivity and closes the splash.
            public void onAdFailedToLoad(int errorCode) {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // MainActivity is started first. The ad is shown only while the splash is not
                // paused, and finish runs either way, so a paused splash skips the ad.
                if (!SplashActivity.this.paused.booleanValue()) {
                    try {
                        if (SplashActivity.getInterstitialAd(SplashActivity.this).isLoaded()) {
                            SplashActivity.getInterstitialAd(SplashActivity.this).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SplashActivity.this.finish();
            }

            public void onAdOpened() {
            }
        });
    }

    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.paused = false;
        // An intent without a data URI, as in a normal launch, takes the ad path. One with data is
        // handled as a dynamic link.
        if (getIntent().getData() == null) {
            LoadAds();
        } else {
            try {
                Task<PendingDynamicLinkData> linkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());
                linkTask.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri uri = null;
                        if (pendingDynamicLinkData != null) {
                            uri = pendingDynamicLinkData.getLink();
                        }
                        if (uri != null) {
                            // The link carries the video id after "data="; a link without a number
                            // there counts as id 0.
                            try {
                                // For a link ending "?data=42" the split gives "42" and the id is
                                // 42. "data=42&x=1" fails parsing and gives 0. A link with no
                                // "data=" has no index 1 and also gives 0.
                                Notification_Receive.videoId = Integer.valueOf(uri.toString().split("data=")[1]).intValue();
                            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                Notification_Receive.videoId = 0;
                            }
                            // An id of 0 falls through to MainActivity, like a link with no URI.
                            if (Notification_Receive.videoId != 0) {
                                Notification_Receive.hasVideoId = true;
                                SplashActivity splashActivity = SplashActivity.this;
                                splashActivity.startActivity(new Intent(splashActivity, VideoPlayActivity.class));
                                SplashActivity.this.finish();
                                return;
                            }
                        }
                        SplashActivity splashActivity2 = SplashActivity.this;
                        splashActivity2.startActivity(new Intent(splashActivity2, MainActivity.class));
                        SplashActivity.this.finish();
                    }
                });
                // A failed link lookup opens MainActivity, the same as a link without an id.
                linkTask.addOnFailureListener(new OnFailureListener() {
                    
                    public void onFailure(Exception exc) {
                        SplashActivity splashActivity = SplashActivity.this;
                        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                        SplashActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                // An exception while requesting the link is only printed.
                e.printStackTrace();
            }
        }
        // Runs on both paths. If the package info lookup fails, the label keeps its layout text.
        this.versionView = (TextView) findViewById(R.id.txtVersion);
        try {
            this.versionView.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
    }

    
    /**
     * Empty override that does not call super, so Back does nothing while the splash is routing.
     */
    public void onBackPressed() {
    }

    
    public void onDestroy() {
        super.onDestroy();
        this.paused = true;
    }

    
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    
    public void onStop() {
        super.onStop();
        this.paused = true;
    }
}
