/*
 * Shows video items with thumbnails whose height follows half the screen width: tall for items
 * whose width is 540, wide otherwise. Glide loads each thumbnail with a placeholder and disk
 * caching. A tap sends the item, with an empty second argument, to startVideoPlay on the host,
 * which is used as a CategoryWiseActivity when it is one and as a MainActivity otherwise. The
 * context is cast to Activity for screen metrics, so it must be one.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import free.video.downloader.premlylyrical.videostatus.Activity.CategoryWiseActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.MainActivity;
import free.video.downloader.premlylyrical.videostatus.Model.VideosClass;
import free.video.downloader.premlylyrical.videostatus.R;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;

public class HomeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The constructor swaps in the caller's list; a null list counts as empty in getItemCount.
     */
    public List<VideosClass.Datas.Datass> itemList = new ArrayList<>();


    public HomeVideoAdapter(Context context, List<VideosClass.Datas.Datass> items) {
        this.itemList = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_home_video_list, parent, false);
        return new HomeVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates HomeVideoViewHolder.
        final HomeVideoViewHolder themeViewHolder = (HomeVideoViewHolder) holder;
        bindItem(themeViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public final void bindItem(HomeVideoViewHolder holder, final int position) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Half the screen width minus 16 dp in pixels. On a 1080 px screen the
        // first term is 540.
        int viewWidth = (dm.widthPixels / 2) - AppUtils.dpToPx((Activity) context, 16.0F);
        ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();
        VideosClass.Datas.Datass item = itemList.get(position);
        // If dpToPx returns 48, viewWidth is 492 and computeHeight gives 874 px for width 540 and
        // 276 px otherwise.
        lp.height = computeHeight(item.getWidth(), viewWidth);
        // Reassigning the params makes the view request a new layout with the height set on this
        // bind.
        holder.thumbnail.setLayoutParams(lp);

        // ALL caches both the downloaded data and the resized image, so rebinding a row reuses it.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(item.getImage_url())
                .placeholder(R.drawable.placehld)
                .apply(requestOptions)
                .into(holder.thumbnail);

        holder.title.setText(item.getName());

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any host other than CategoryWiseActivity is cast to MainActivity, so a third
                // host type throws ClassCastException on tap.
                if (context instanceof CategoryWiseActivity)
                    ((CategoryWiseActivity) context).startVideoPlay(itemList.get(position), "");
                else
                    ((MainActivity) context).startVideoPlay(itemList.get(position), "");
            }
        });
    }

    /**
     * Integer arithmetic with the multiply first: viewWidth 492 gives 492 * 16 / 9 = 874 for width
     * 540 and 492 * 9 / 16 = 276 otherwise.
     */
    public final int computeHeight(int width, int viewWidth) {
        if (width == 540) {
            return viewWidth * 16 / 9;
        } else {
            return viewWidth * 9 / 16;
        }
    }

    public class HomeVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title;
        public CardView cardView;

        public HomeVideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.iv_theme_image);
            title = itemView.findViewById(R.id.tv_theme_name);
            cardView = itemView.findViewById(R.id.cv_adapter_cardView);
        }
    }
}
