/*
 * Shows image files as square thumbnails and passes a tap on one to the hosting Gallery activity
 * by position. Thumbnails load through Glide from local file paths, with a placeholder until each
 * one is ready.
 */
package app.ui.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ui.listener.ScreenUtils;

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.media_gallry.Gallery;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public List<String> imagePaths;
    public Activity activity;

    public ImageAdapter(Activity activity, List<String> imagePaths, List<Boolean> selection) {
        this.imagePaths = imagePaths;
        this.activity = activity;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // Width and height are both set to a third of the screen width, which gives square cells
        // sized for three columns.
        holder.thumb.getLayoutParams().width = ScreenUtils.getScreenWidth(activity) / 3;
        holder.thumb.getLayoutParams().height = ScreenUtils.getScreenWidth(activity) / 3;
        String path = imagePaths.get(position);

        RequestBuilder<Drawable> request = Glide.with(activity).load("file://" + path)
                .placeholder(R.drawable.placeholder).centerCrop();
        request.into(holder.thumb);

        // The tap casts activity to Gallery, so the adapter must be built with a Gallery instance
        // or a tap throws ClassCastException. The position passed is the one captured at this
        // bind.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Gallery) activity).selectImage(position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb;

        public ImageViewHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.iv_thumb);
        }
    }

}
