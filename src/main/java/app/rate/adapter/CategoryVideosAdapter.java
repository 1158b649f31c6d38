/*
 * Shows a two-column grid of video cards, each with a thumbnail and a name, and hands the tapped
 * video to the hosting screen for playback. onCreateViewHolder inflates the card layout and
 * onBindViewHolder forwards to bindVideo. bindVideo sizes the thumbnail from the screen width,
 * loads the image with Glide, sets the name and wires the tap. The context given to the
 * constructor must be an Activity: bindVideo casts it to read display metrics, and the tap handler
 * casts it to one of two screen types to start playback.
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

public class CategoryVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this list with its argument, which may be null; getItemCount then
     * reports zero rows.
     */
    public List<VideosClass.Datas.Datass> videos = new ArrayList();
    public Context context;

    public CategoryVideosAdapter(Context context, List<VideosClass.Datas.Datass> videos) {

        this.videos = videos;
        this.context = context;
    }

    public int getItemCount() {
        if (this.videos == null) {
            return 0;
        }
        return this.videos.size();
    }

    /**
     * The cast holds because onCreateViewHolder is the only place holders are made, and it always
     * builds a CategoryVideoViewHolder.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindVideo((CategoryVideoViewHolder) viewHolder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryVideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_main_video_list, viewGroup, false));
    }

    public class CategoryVideoViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView nameText;
        public ImageView thumbnail;

        public CategoryVideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_theme_image);
            this.nameText = (TextView) view.findViewById(R.id.tv_theme_name);
            this.cardView = (CardView) view.findViewById(R.id.cv_adapter_cardView);
        }
    }

    public final void bindVideo(CategoryVideoViewHolder holder, final int position) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Cell width for two columns minus a margin. For example, a 1080 px screen at density 3,
        // where 16 dp is 48 px, gives 540 - 48 = 492 px.
        int width = (displayMetrics.widthPixels / 2) - AppUtils.dpToPx((Activity) this.context, 16.0F);
        ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();

        VideosClass.Datas.Datass video = this.videos.get(position);

        // Only the height is changed and the width is left to the layout. A 492 px cell with a
        // 540-wide video gets 492 * 16 / 9 = 874 px.
        layoutParams.height = calculateHeight(video.getWidth(), width);

        holder.thumbnail.setLayoutParams(layoutParams);

        // ALL keeps both the original download and the resized result in the disk cache, so
        // rebinding a row can skip the network.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        Glide.with(context).load(video.getImage_url()).placeholder(R.drawable.placehld).apply(requestOptions).into(holder.thumbnail);
        holder.nameText.setText(video.getName());

        // position is captured when the row is bound. The list is read again through getVideos
        // when the tap happens, so the item shown is the one at that index at click time.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Any context that is not a CategoryWiseActivity is cast to MainActivity, so a tap
                // from any other host type throws ClassCastException.
                Context context = CategoryVideosAdapter.this.context;
                (context instanceof CategoryWiseActivity ? (CategoryWiseActivity) context : (MainActivity) context)
                        .startVideoPlay((VideosClass.Datas.Datass) getVideos(CategoryVideosAdapter.this).get(position), "");
            }
        });
    }

    // Width 540 means a portrait item (16:9 tall), anything else is landscape (9:16)
    public final int calculateHeight(int videoWidth, int cellWidth) {
        // Integer division truncates. For a 492 px cell the tall branch gives 7872 / 9 = 874 and
        // the wide branch gives 4428 / 16 = 276.
        return videoWidth == 540 ? (cellWidth * 16) / 9 : (cellWidth * 9) / 16;
    }

    /**
     * Static accessor used by the tap listener. It returns the adapter's live list, not a copy.
     */
    public static List getVideos(CategoryVideosAdapter categoryVideosAdapter) {
        return categoryVideosAdapter.videos;
    }

}
