/*
 * Shows the user's saved creations as a grid of thumbnails loaded from file paths, and asks the
 * hosting screen to play the one tapped. Each cell is half the screen width less a margin and
 * always takes the tall shape. The context must be a MyCreationActivity: the bind step casts it to
 * Activity for display metrics, and the tap casts it to MyCreationActivity for playback.
 */
package app.rate.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.video.downloader.premlylyrical.videostatus.Activity.MyCreationActivity;
import free.video.downloader.premlylyrical.videostatus.R;

import utils.AppUtils;

import java.util.List;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.MyCreationViewHolder>  {
    public Context context;
    public List<String> paths;

    public MyCreationAdapter(Context context, List<String> paths) {
        this.context =context;
        this.paths = paths;
    }

    @NonNull
    @Override
    public MyCreationAdapter.MyCreationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater= LayoutInflater.from(viewGroup.getContext());
        View view=inflater.inflate(R.layout.mycreation_video_list, viewGroup, false);
        return new MyCreationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCreationViewHolder myCreationViewHolder, final int position) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Two-column cell width. For example, 1080 / 2 - 48 = 492 px when 16 dp is 48 px.
        int width = (displayMetrics.widthPixels) / 2 - AppUtils.dpToPx((Activity) context, 16.0F);
        ViewGroup.LayoutParams layoutParams = myCreationViewHolder.thumbnail.getLayoutParams();
        // The constant 540 makes calculateHeight always take the tall branch, so a 492 px cell
        // gets 874 px.
        layoutParams.height = calculateHeight(540, width);

        myCreationViewHolder.thumbnail.setLayoutParams(layoutParams);

        Glide.with(context).load(paths.get(position)).into(myCreationViewHolder.thumbnail);
        myCreationViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            // Playback is started by path; the video-object argument is left null.
            public void onClick(View view) {
                ((MyCreationActivity) context).startVideoPlay(null, paths.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so paths must be non-null before the RecyclerView asks for a
        // count.
        return paths.size();
    }
    public class MyCreationViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyCreationViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_theme_image);
        }
    }
    // Width 540 means a portrait item (16:9 tall), anything else is landscape (9:16)
    public final int calculateHeight(int videoWidth, int cellWidth) {
        // For example, a 300 px cell gives 4800 / 9 = 533 (truncated) on the tall branch and 2700
        // / 16 = 168 on the wide one.
        return videoWidth == 540 ? (cellWidth * 16) / 9 : (cellWidth * 9) / 16;
    }
}
