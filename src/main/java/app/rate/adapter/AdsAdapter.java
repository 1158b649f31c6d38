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

import c.d.a.n.n.q;

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.nativead.NativeClass;

import java.util.ArrayList;

/**
 * Shows each ad entry as an icon, a name and a tap that opens its URL.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdsViewHolder> {
    public Context context;
    /**
     * The constructor replaces this list with the caller's list, so that list is what gets shown
     * and counted.
     */
    public ArrayList<NativeClass.Datass> ads = new ArrayList<>();

    public AdsAdapter(Context context, ArrayList<NativeClass.Datass> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public AdsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ads_itms, parent, false);
        return new AdsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdsViewHolder holder, final int position) {
        c.d.a.i_2<Drawable> request = c.d.a.c_2.u(context).s(ads.get(position).getAds_icon());
        // Only the callback that receives the loaded Drawable hides the progress bar; the other
        // callback leaves it visible.
        request.P0(new c.d.a.r.e_2<Drawable>() {
            @Override
            public boolean a(q e, Object model, c.d.a.r.j.h_2<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean b(Drawable resource, Object model, c.d.a.r.j.h_2<Drawable> target, c.d.a.n.a_2 dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        request.N0(holder.icon);
        holder.name.setText(ads.get(position).getAds_name());
        // Selecting the TextView is what starts scrolling when the name uses marquee ellipsizing.
        holder.name.setSelected(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(ads.get(position).getAds_url());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is needed because context may not be an Activity.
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
