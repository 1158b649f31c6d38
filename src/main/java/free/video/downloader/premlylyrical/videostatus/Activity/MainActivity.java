/*
 * Sets up the home screen: a two-column grid filled by one network request, a storage permission
 * prompt, and buttons that each start another screen or add the settings fragment. Its static
 * flags and nativeAdList are shared with other screens, which read and set them directly. The grid
 * has no adapter until the request answers with status true. A failed request or a status of false
 * leaves it empty.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;
import app.fragment.SettingsFragment;
import app.rate.adapter.CategoryVideosAdapter;

import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Insta.InstaCreationActivity;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;
import free.video.downloader.premlylyrical.videostatus.nativead.NativeClass;
import free.video.downloader.premlylyrical.videostatus.videostatus.StatusViewActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen: the latest templates in a two-column grid, and a row of entries to the other
 * screens.
 */
public class MainActivity extends BaseActivity {
    public static boolean isActive;
    /** Whether a status video starts playing by itself. */
    public static boolean autoPlay = true;
    /** Set by a screen that returns home without wanting an ad on the way. */
    public static boolean skipAdOnResume;
    /** The house ads; there is no ad service, so the list stays empty. */
    public static ArrayList<NativeClass.Datass> nativeAdList = new ArrayList<>();
    /**
     * Filled only from the getVideos callback; until then it has a layout manager but no adapter.
     */
    public RecyclerView videoGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        videoGrid = findViewById(R.id.rv_home_videos);
        // Two items per row; the rows come from CategoryVideosAdapter once the request answers.
        videoGrid.setLayoutManager(new GridLayoutManager(this, 2));

        // Create, the saves and the status saver read and write external storage.
        if (!checkPermissions()) {
            // checkPermissions is inherited. The request only runs while a permission is missing,
            // and onCreate continues at once without waiting for the user's answer. Request code 1
            // identifies this request to any onRequestPermissionsResult handler.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // Entries to the other screens.
        findViewById(R.id.btn_categories).setOnClickListener(v -> startActivity(new Intent(this, CategoryActivity.class)));
        // Settings is a fragment added over the whole content view, not a new activity;
        // addToBackStack(null) lets Back remove it and return to the grid.
        findViewById(R.id.btn_settings).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SettingsFragment()).addToBackStack(null).commit());
        findViewById(R.id.btn_my_creation).setOnClickListener(v -> startActivity(new Intent(this, MyCreationActivity.class)));
        findViewById(R.id.btn_status_saver).setOnClickListener(v -> startActivity(new Intent(this, WhatsappSaverActivity.class)));
        findViewById(R.id.btn_status_feed).setOnClickListener(v -> startActivity(new Intent(this, StatusViewActivity.class)));
        findViewById(R.id.btn_insta_saver).setOnClickListener(v -> startActivity(new Intent(this, InstaCreationActivity.class)));

        // The request runs asynchronously: Retrofit delivers onResponse or onFailure on the main
        // thread, which is why the callback can set the adapter directly. The arguments go to
        // getVideos positionally after Application.signatureHash.
        ApiClient.getRetrofit().create(ApiService.class)
                .getVideos(Application.signatureHash, 0, 1, false, true, false, false)
                .enqueue(new Callback<VideosClass>() {
                    @Override
                    public void onResponse(Call<VideosClass> call, Response<VideosClass> response) {
                        // A null body, which Retrofit gives for an error status code, and a status
                        // of false both leave the grid without an adapter.
                        if (response.body() != null && response.body().isStatus()) {
                            // The adapter gets this activity and the page's items straight from
                            // the response; this is the only place the grid receives an adapter.
                            videoGrid.setAdapter(new CategoryVideosAdapter(MainActivity.this, response.body().getData().getDatass()));
                        }
                    }

                    @Override
                    public void onFailure(Call<VideosClass> call, Throwable throwable) {
                    }
                });
    }
}
