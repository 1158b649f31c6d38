/*
 * Shows saved media files as a grid of center-cropped thumbnails. Videos get a play icon and
 * entries in selectedPaths get a highlight. A tap opens StatusShowActivity with the main path
 * list, the second list and the tapped index. Unlike the status adapters, the second list handed
 * to the viewer is extraPaths, not selectedPaths, and no saved flag is sent.
 */
package app.rate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import free.video.downloader.premlylyrical.videostatus.Activity.StatusShowActivity;
import free.video.downloader.premlylyrical.videostatus.R;

import utils.AppUtils;

import java.util.ArrayList;

public class SavedStatusAdapter extends RecyclerView.Adapter<SavedStatusAdapter.SavedStatusViewHolder> {

    public Context context;
    public ArrayList<String> paths;
    /**
     * Only forwarded to the viewer under the "datas" key; it plays no part in binding.
     */
    public ArrayList<String> extraPaths;
    public ArrayList<String> selectedPaths;

    public SavedStatusAdapter(Context context, ArrayList<String> paths, ArrayList<String> paths2, ArrayList<String> selectedPaths) {
        String STATUS_PATH = AppUtils.saveFolderPath + "/";
        this.context = context;
        this.paths = paths;
        this.extraPaths = paths2;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public SavedStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.items_whatsapp_view, parent, false);
        return new SavedStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SavedStatusViewHolder holder, final int position) {
        // A path counts as a video when ".mp4" appears anywhere in it. The test is case-sensitive.
        if (this.paths.get(position).toString().contains(".mp4")){
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        else holder.playIcon.setVisibility(View.GONE);

        // RGB_565 takes 2 bytes per pixel instead of 4, halving bitmap memory. centerCrop fills
        // the cell. RESOURCE caches only the decoded, transformed image.
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(paths.get(position)).apply(requestOptions).into(holder.thumbnail);


        // An exception from the lookup, such as a null selectedPaths, is only logged, and the
        // recycled row keeps its previous highlight.
        try {
            if (selectedPaths.contains(paths.get(position))){
                holder.selectIcon.setBackgroundResource(R.drawable.bg);
            }else{
                // Resetting to a fully transparent background on every unselected bind clears a
                // highlight left on a recycled view.
                holder.selectIcon.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The viewer gets the full list and the bound index rather than a single path.
                Intent intent = new Intent(context, StatusShowActivity.class);
                intent.putStringArrayListExtra("data", paths);
                intent.putStringArrayListExtra("datas", extraPaths);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null == paths) ? 0 : paths.size();
    }

    public class SavedStatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail ,playIcon,selectIcon;

        public SavedStatusViewHolder(View view) {
            super(view);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            thumbnail = (ImageView) view.findViewById(R.id.pcw);
            selectIcon = (ImageView) view.findViewById(R.id.select);
        }
    }
}
