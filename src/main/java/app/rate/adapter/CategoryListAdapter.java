/*
 * Binds a list of CateModel categories to RecyclerView rows, each with a Glide-loaded icon and a
 * name. The constructor keeps the caller's list by reference, so getItemCount and every bind read
 * that same list. onBindViewHolder captures the row position in a click listener. That listener
 * reaches the list through the static getCategories and passes the chosen category's id and name
 * to the next screen.
 */
package app.rate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.video.downloader.premlylyrical.videostatus.Activity.CategoryWiseActivity;
import free.video.downloader.premlylyrical.videostatus.Model.CateModel;
import free.video.downloader.premlylyrical.videostatus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of category icons. Tapping an icon opens CategoryWiseActivity for that category.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {
    /**
     * Serves both as the Glide lifecycle owner and as the context that starts
     * CategoryWiseActivity.
     */
    public Activity activity;
    public List<CateModel> categories = new ArrayList();
    public int clickCount = 0;
    public CateModel selectedCategory;

    /**
     * No copy is made, so later changes the caller makes to the list show up at the next rebind or
     * notify.
     */
    public CategoryListAdapter(Activity activity, List<CateModel> categories) {
        this.activity = activity;
        this.categories = categories;
    }


    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the row gets the parent's layout params while RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.videocat_item, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, final int position) {

        this.selectedCategory = new CateModel();
        CateModel cateModel = this.categories.get(position);
        // After this line selectedCategory points at the row bound most recently, which need not
        // be the row on screen or the one tapped.
        this.selectedCategory = cateModel;
        // Tying Glide to the activity stops the load when the activity is destroyed.
        Glide.with(this.activity).load(cateModel.getCategory_icon()).into(categoryViewHolder.icon);
        categoryViewHolder.nameText.setText(this.selectedCategory.getCategory_name());
        // A new listener replaces the old one on every bind, so a recycled holder never opens the
        // category it showed before.
        categoryViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The category is re-read from the list at click time, because selectedCategory
                // holds whichever row was bound last.
                selectedCategory = (CateModel) getCategories(CategoryListAdapter.this).get(position);
                Intent intent = new Intent(activity, CategoryWiseActivity.class);
                // The receiving activity must read "cat_id" and "cate_name".
                intent.putExtra("cat_id", selectedCategory.getId());
                intent.putExtra("cate_name", selectedCategory.getCategory_name());
                activity.startActivity(intent);
                // This counts taps across every row of this adapter instance.
                clickCount++;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null categories list throws here.
        return this.categories.size();
    }
    /**
     * Caches the icon and name views so each bind avoids another findViewById.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;

        public CategoryViewHolder(View view) {
            super(view);
            // Only this icon view gets the click listener, so a tap on the name text starts
            // nothing.
            this.icon = (ImageView) view.findViewById(R.id.cat_greeting_ll);
            this.nameText = (TextView) view.findViewById(R.id.videicat_name);
        }
    }
    /**
     * Static accessor the click listener uses to reach the list; it returns a raw List, hence the
     * cast to CateModel where it is called.
     */
    public static List getCategories(CategoryListAdapter categoryAdapter) {
        return categoryAdapter.categories;
    }


}
