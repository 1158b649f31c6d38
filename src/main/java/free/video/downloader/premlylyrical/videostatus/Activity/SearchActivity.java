/*
 * Lets the user filter a list of video titles by typed text. onCreate fills two parallel lists of
 * titles and ids from CategoryActivity.gridVideos and hands them to TrendingSearchAdapter. Each
 * text change calls filterByQuery, which shows the cancel button, starts a fetch of all videos and
 * filters the current lists case-insensitively into new lists for the adapter. The fetch refills
 * the shared lists when it returns, so its data takes effect from the next keystroke; a failed or
 * rejected reply shows a dialog that leads back to CategoryActivity. resetSearch restores the full
 * list and hides the keyboard.
 */
package free.video.downloader.premlylyrical.videostatus.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rate.adapter.TrendingSearchAdapter;
import app.api.ApiClient;
import app.api.ApiService;

import free.video.downloader.premlylyrical.videostatus.Application;
import free.video.downloader.premlylyrical.videostatus.Model.Searchclass;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {
    /**
     * Parallel to idList: index i of each list describes the same video, which filterByQuery
     * relies on when it copies ids across.
     */
    public List<String> titleList = new ArrayList<>();
    public List<String> idList = new ArrayList<>();

    public TrendingSearchAdapter searchAdapter;
    public RecyclerView resultsRecycler;
    public EditText searchEditText;
    public ImageView cancelButton;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Entries with a null name are skipped for both lists, which keeps the two lists the same
        // length and aligned.
        for (int i=0; i <CategoryActivity.gridVideos.size();i++){
            if (CategoryActivity.gridVideos.get(i).getName() != null){
                titleList.add(CategoryActivity.gridVideos.get(i).getName());
                idList.add(CategoryActivity.gridVideos.get(i).getId());
            }
        }

        cancelButton = findViewById(R.id.iv_cancel_search);
        resultsRecycler = findViewById(R.id.rv_search_templates);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        resultsRecycler.setLayoutManager(linearLayoutManager);
        // The adapter starts with the field lists themselves; filterByQuery later points it at
        // filtered copies, and resetSearch points it back.
        searchAdapter = new TrendingSearchAdapter(SearchActivity.this, titleList,idList);
        resultsRecycler.setAdapter(searchAdapter);
        searchEditText = findViewById(R.id.et_search);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-null text is filtered, including the empty text left after a clear,
                // which matches every non-null title.
                if (s != null)
                    filterByQuery(String.valueOf(s));
                else
                    resetSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();
            }
        });
    }

    /**
     * Runs on every filter call, so each keystroke starts one request. The reply arrives later and
     * does not refresh the adapter by itself.
     */
    public final void fetchSearchTemplates() {
        try {
            ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
            apiService.getAllVideos(Application.signatureHash).enqueue(new Callback<Searchclass>() {
                @Override
                public void onFailure(Call<Searchclass> call, Throwable t) {

                    // Same dialog as the rejected-reply case in onResponse. It is not shown once
                    // the activity is finishing.
                    Dialog dialog = new Dialog(SearchActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_keyerror);
                    Button tryagain = dialog.findViewById(R.id.tryagain);
                    tryagain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(SearchActivity.this, CategoryActivity.class));
                            finish();
                        }
                    });
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }

                @Override
                public void onResponse(Call<Searchclass> call, Response<Searchclass> response) {
                    // A missing body or a false status shows the error dialog. Its retry button
                    // opens CategoryActivity and closes this screen.
                    if (response.body() == null || !response.body().isStatus()) {
                        Dialog dialog = new Dialog(SearchActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_keyerror);
                        Button tryagain = dialog.findViewById(R.id.tryagain);
                        tryagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startActivity(new Intent(SearchActivity.this, CategoryActivity.class));
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        // The lists are cleared and refilled only when response.isSuccessful() is true.
                        // Titles come from getTitle here but from getName in onCreate.
                        if (response.isSuccessful()) {
                            if (titleList != null)
                                titleList.clear();
                            if (idList != null)
                                idList.clear();
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                titleList.add(response.body().getData().get(i).getTitle());
                                idList.add(response.body().getData().get(i).getId());
                            }
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides resetting the adapter, this also starts one fetch, because the watcher reacts to the
     * cleared text by calling filterByQuery.
     */
    public final void resetSearch() {
        // Clearing the text runs the watcher's filter, which shows the button; it is hidden after.
        searchEditText.getText().clear();
        cancelButton.setVisibility(View.GONE);
        searchAdapter.updateData(titleList, idList);
        searchAdapter.notifyDataSetChanged();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        // A new View stands in when nothing has focus, so there is always a View to read a token
        // from. A View not attached to a window returns a null token.
        view = view == null ? new View(this) : view;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds new lists and leaves the fields unchanged, so the full lists stay intact for
     * resetSearch. Example: the query Love becomes love and matches the title My LOVE Song, whose
     * lowercase form contains it, and the id at the same index goes along with it.
     */
    public final void filterByQuery(String query) {
        cancelButton.setVisibility(View.VISIBLE);
        fetchSearchTemplates();

        List<String> filteringList = new ArrayList<>();
        List<String> filterIds = new ArrayList<>();

        for (int i = 0;i < titleList.size(); i++){
            if (titleList.get(i) != null){
                if (titleList.get(i).toLowerCase().contains(query.toLowerCase())) {
                    filteringList.add(titleList.get(i));
                    filterIds.add(idList.get(i));
                }
            }
        }

        searchAdapter.updateData(filteringList,filterIds);
        searchAdapter.notifyDataSetChanged();
    }

}
