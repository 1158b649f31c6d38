/*
 * Shows status media files as a grid of thumbnails loaded from path strings. Videos get a play
 * icon and paths in selectedPaths get a highlight. A tap opens StatusShowActivity with the path
 * list, the selection list, the saved flag and the tapped index. Selection is read from
 * selectedPaths on each bind, so a change there appears only after the rows are rebound.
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

import free.video.downloader.premlylyrical.videostatus.Activity.StatusShowActivity;
import free.video.downloader.premlylyrical.videostatus.R;

import utils.AppUtils;

import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

    public Context context;
    public ArrayList<String> paths;
    public Boolean saved;
    public ArrayList<String> selectedPaths;

    public StatusAdapter(FragmentActivity activity, ArrayList<String> paths, Boolean saved, ArrayList<String> selectedPaths) {
        String INSTA_STATUS_PATH = AppUtils.saveFolderPath + "/";
        context = activity;
        this.paths = paths;
        this.saved = saved;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.items_whatsapp_view, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, final int position) {
        // A path counts as a video when ".mp4" appears anywhere in it. The test is case-sensitive,
        // so ".MP4" shows no play icon.
        if (this.paths.get(position).toString().contains(".mp4")){
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        else holder.playIcon.setVisibility(View.GONE);
        Glide.with(context).load(paths.get(position)).into(holder.thumbnail);


        // An exception here, such as a null selectedPaths, is logged, and the recycled row keeps
        // whatever highlight it had before.
        try {
            if (selectedPaths.contains(paths.get(position))){
                holder.selectIcon.setBackgroundResource(R.drawable.bg);
            }else{
                // Both branches set the background, so reused views never carry a stale highlight.
                // Alpha 00 makes it transparent.
                holder.selectIcon.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The same list references this adapter holds are put into the Intent, and
                // position is the index captured at bind time.
                Intent intent = new Intent(context, StatusShowActivity.class);
                intent.putStringArrayListExtra("data", paths);
                intent.putStringArrayListExtra("datas", selectedPaths);
                intent.putExtra("saved", getSaved(StatusAdapter.this));
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (null == paths) ? 0 : paths.size();
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail ,playIcon,selectIcon;

        public StatusViewHolder(View view) {
            super(view);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            thumbnail = (ImageView) view.findViewById(R.id.pcw);
            selectIcon = (ImageView) view.findViewById(R.id.select);
        }
    }
    /**
     * Static accessor that the tap listener uses to read the saved flag.
     */
    public static Boolean getSaved(StatusAdapter instaStatusAdapter) {
        return instaStatusAdapter.saved;
    }
}
