/*
 * Lists ad entries, each row showing a Glide-loaded icon, a name and a progress bar that hides
 * once the icon is ready. Tapping a row opens the entry's URL through an ACTION_VIEW intent in a
 * new task; any exception from parsing or launching is caught and printed.
 */
package app.rate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.nativead.NativeClass;

import java.util.ArrayList;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdsViewHolder> {
    public Context context;
    public ArrayList<NativeClass.Datass> ads = new ArrayList<>();

    public AdsAdapter(Context context, ArrayList<NativeClass.Datass> ads) {
        this.context = context;
        // The caller's list itself is kept, not copied, so later changes to it show once the
        // caller notifies the adapter.
        this.ads = ads;
    }

    @Override
    public AdsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ads_itms, parent, false);
        return new AdsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdsViewHolder holder, final int position) {
        RequestBuilder<Drawable> request = Glide.with(context).load(ads.get(position).getAds_icon());
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Returning false lets Glide carry on with its own failure handling; the progress
                // bar stays visible.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide still put the drawable into the icon view.
                return false;
            }
        });
        request.into(holder.icon);
        holder.name.setText(ads.get(position).getAds_name());
        // Selection is what lets a marquee ellipsize setting on the name scroll it.
        holder.name.setSelected(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uses the position captured at bind time; each bind replaces this listener.
                    Uri uri = Uri.parse(ads.get(position).getAds_url());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    // A new-task flag is required when the stored context is not an Activity,
                    // since startActivity from such a context throws without it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public ProgressBar progressBar;

        public AdsViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            icon = itemView.findViewById(R.id.ads_singal_item);
            name = itemView.findViewById(R.id.ads_text);
        }
    }
}
