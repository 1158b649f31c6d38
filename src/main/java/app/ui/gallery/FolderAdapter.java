/*
 * Shows one row per folder, with its name and a center-cropped thumbnail loaded by Glide.
 * folderNames and thumbPaths are parallel lists read at the same position. The row count comes
 * from folderNames, so thumbPaths must hold at least as many entries.
 */
package app.ui.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import free.video.downloader.premlylyrical.videostatus.R;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    public List<String> folderNames;
    public List<String> thumbPaths;
    public Activity activity;

    public FolderAdapter(Activity activity, List<String> folderNames, List<String> thumbPaths) {
        this.folderNames = folderNames;
        this.thumbPaths = thumbPaths;
        this.activity = activity;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView adds the view to the
        // parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        holder.title.setText(folderNames.get(position));
        RequestBuilder<Drawable> request = Glide.with(activity)
                .load("file://" + thumbPaths.get(position)).centerCrop();
        request.into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView count;
        public ImageView thumb;

        public FolderViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            count = (TextView) view.findViewById(R.id.count);
            thumb = (ImageView) view.findViewById(R.id.iv_thumb);
        }
    }
}
