/*
 * Shows video items with thumbnails sized from half the screen width: tall for items whose width
 * is 540, wide otherwise. Glide loads each thumbnail with a placeholder and disk caching, and a
 * tap passes the item to CategoryActivity.startVideoPlay with an empty second argument. The
 * context is cast to Activity for screen metrics and to CategoryActivity on tap, so it has to be a
 * CategoryActivity.
 */
package app.rate.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import free.video.downloader.premlylyrical.videostatus.Activity.CategoryActivity;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.R;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * May be null; getItemCount then reports 0.
     */
    public List<VideosClass.Datas.Datass> items = new ArrayList<>();


    public CategoryAdapter(Context context, List<VideosClass.Datas.Datass> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_home_video_list, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates CategoryViewHolder.
        final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        bindItem(categoryViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final void bindItem(CategoryViewHolder holder, final int position) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels / 2;
        int hei = AppUtils.dpToPx((Activity) context, 16.0F);
        // If dpToPx returns 48, a 1080 px wide screen gives 540 - 48 = 492 px.
        int viewWidth = width - hei;
        ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
        VideosClass.Datas.Datass item = items.get(position);
        // The height is recomputed on every bind, so a recycled thumbnail never keeps a previous
        // item's shape.
        layoutParams.height = computeHeight(item.getWidth(), viewWidth);
        holder.thumbnail.setLayoutParams(layoutParams);
        // ALL caches both the downloaded data and the resized result.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(item.getImage_url())
                .placeholder(R.drawable.placehld)
                .apply(requestOptions)
                .into(holder.thumbnail);
        holder.title.setText(item.getName());

        // The position is captured per bind; rebinding replaces the listener.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CategoryActivity) context).startVideoPlay(items.get(position), "");
            }
        });
    }

    /**
     * width is the item's own width, not the view's. Multiplying before dividing keeps integer
     * precision: viewWidth 492 gives 874 when width is 540 and 276 otherwise.
     */
    public final int computeHeight(int width, int viewWidth) {
        if (width == 540) {
            return viewWidth * 16 / 9;
        } else {
            return viewWidth * 9 / 16;
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.iv_theme_image);
            title = itemView.findViewById(R.id.tv_theme_name);
        }
    }
}
