/*
 * Shows two lists: a horizontal row of story items fetched once in onCreate, and a two-column grid
 * of saved media files from AppUtils.instaFolderPath. The grid is rebuilt in every onResume, so
 * files saved while the user was elsewhere appear on return. The story request runs on an io
 * thread and delivers its result on the main thread; failures are only printed. The grid hands its
 * paths and a fresh, empty selection list to InstaStatusAdapter.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import free.video.downloader.premlylyrical.videostatus.R;
import app.api.ApiClient;
import app.rate.adapter.InstaStatusAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class InstaCreationActivity extends AppCompatActivity {

    public ArrayList<String> statusModelArrayList;
    public RecyclerView rv_fileList;
    public InstaStatusAdapter multiSelectAdapter;
    public File allfiles[];
    public ArrayList<String> multiselectlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_creation);

        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Opens the four-page tutorial slider.
        findViewById(R.id.howTo).setOnClickListener(view -> startActivity(new Intent(this, Insta_Slider_Activity.class)));
        loadStories();
    }

    /**
     * Lists the items of the story trays at ApiClient.baseUrl + "v1/feed/reels_tray/" with
     * StoriesListAdapter. The request carries no sign-in cookie.
     */
    private void loadStories() {
        RecyclerView rv_stories = findViewById(R.id.rv_stories);
        rv_stories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // A new Retrofit client with the Gson converter and RxJava2 adapter is built for this one
        // call. Because the URL passed to getStoriesApi is absolute, it replaces the base URL. A
        // fixed User-Agent string is sent.
        new Retrofit.Builder().baseUrl(ApiClient.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(APIServices.class)
                .getStoriesApi(ApiClient.baseUrl + "v1/feed/reels_tray/", null, "Instagram")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(storyModel -> {
                    // Flattens every tray's items into one list in tray order, so the row shows
                    // all trays' items one after another.
                    ArrayList<ItemModel> items = new ArrayList<>();
                    for (TrayModel tray : storyModel.getTray()) {
                        items.addAll(tray.getItems());
                    }
                    rv_stories.setAdapter(new StoriesListAdapter(this, items));
                }, Throwable::printStackTrace);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The catch covers a NullPointerException from the grid setup or from getData, such as a
        // folder that cannot be listed.
        try {
            rv_fileList = findViewById(R.id.recyclerView);
            rv_fileList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
            getData();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both lists from scratch on each call, so any earlier selection is dropped when the
     * screen resumes.
     */
    private void getData() {
        statusModelArrayList = new ArrayList<>();
        multiselectlist = new ArrayList<>();
        File file = new File(AppUtils.instaFolderPath);
        // Made first, so a missing folder lists as empty.
        file.mkdirs();
        // listFiles returns null if the path is still not a directory; the sort then throws a
        // NullPointerException, which onResume catches, and no adapter is set.
        allfiles = file.listFiles();
        // Newest files first
        Arrays.sort(allfiles, new Comparator<File>() {
            public int compare(File o1, File o2) {
                // Comparing o2 before o1 gives descending timestamps; Long.compare avoids the
                // overflow that subtracting two longs into an int could cause.
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
        for (int i =0;i<allfiles.length;i++) {
            // Keeps only paths whose text contains ".mp4", ".jpg" or ".png", so other files in the
            // folder are left out of the grid.
            if (allfiles[i].toString().contains(".mp4") || allfiles[i].toString().contains(".jpg") || allfiles[i].toString().contains(".png")) {
                statusModelArrayList.add(allfiles[i].getAbsolutePath());
            }
        }

        // The adapter receives the same multiselectlist object, so selections it records land in
        // this activity's list.
        multiSelectAdapter = new InstaStatusAdapter(this,statusModelArrayList,Boolean.TRUE,multiselectlist);
        rv_fileList.setAdapter(multiSelectAdapter);
    }
}
