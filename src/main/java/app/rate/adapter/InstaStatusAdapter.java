/*
 * Shows media files as a grid of thumbnails loaded from path strings. Videos get a play icon, and
 * paths found in selectedPaths get a highlight background. A tap opens InstaStatusShowActivity
 * with both path lists, the saved flag and the tapped index. Selection is read from selectedPaths
 * on every bind, so a change to that list shows only after the affected rows are rebound.
 */
package app.rate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.video.downloader.premlylyrical.videostatus.Activity.InstaStatusShowActivity;
import free.video.downloader.premlylyrical.videostatus.R;

import java.util.ArrayList;

import utils.AppUtils;

public class InstaStatusAdapter extends RecyclerView.Adapter<InstaStatusAdapter.InstaStatusViewHolder> {

    public Context context;
    public ArrayList<String> imagePaths;
    public Boolean saved;
    public ArrayList<String> selectedPaths;

    public InstaStatusAdapter(FragmentActivity activity, ArrayList<String> imagePaths, Boolean saved, ArrayList<String> selectedPaths) {
        String INSTA_STATUS_PATH = AppUtils.saveFolderPath + "/";
        context = activity;
        this.imagePaths = imagePaths;
        this.saved = saved;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public InstaStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.items_whatsapp_view, parent, false);
        return new InstaStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InstaStatusViewHolder holder, final int position) {
        // A path counts as a video when ".mp4" appears anywhere in it. The test is case-sensitive,
        // so a ".MP4" name gets no play icon.
        if (this.imagePaths.get(position).toString().contains(".mp4")){
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        else holder.playIcon.setVisibility(View.GONE);
        Glide.with(context).load(imagePaths.get(position)).into(holder.thumbnail);


        // Any exception here, such as a null selectedPaths, is logged, and the recycled view keeps
        // whatever highlight it last had.
        try {
            if (selectedPaths.contains(imagePaths.get(position))){
                holder.selectIcon.setBackgroundResource(R.drawable.bg);
            }else{
                // Both branches set the background, so a recycled row never keeps a stale
                // highlight. Alpha 00 makes this fully transparent.
                holder.selectIcon.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The viewer gets the whole path list and the bound index rather than one path,
                // along with the same selectedPaths reference this adapter reads.
                Intent intent = new Intent(context, InstaStatusShowActivity.class);
                intent.putStringArrayListExtra("data", imagePaths);
                intent.putStringArrayListExtra("datas", selectedPaths);
                intent.putExtra("saved", getSaved(InstaStatusAdapter.this));
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return (null == imagePaths) ? 0 : imagePaths.size();
    }

    public class InstaStatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail ,playIcon,selectIcon;

        public InstaStatusViewHolder(View view) {
            super(view);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            thumbnail = (ImageView) view.findViewById(R.id.pcw);
            selectIcon = (ImageView) view.findViewById(R.id.select);
        }
    }
    /**
     * Static accessor that the tap listener uses to read the saved flag.
     */
    public static Boolean getSaved(InstaStatusAdapter instaStatusAdapter) {
        return instaStatusAdapter.saved;
    }
}
