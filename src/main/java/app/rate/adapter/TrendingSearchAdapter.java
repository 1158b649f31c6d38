/*
 * Lists trending search titles. Tapping one stores its numeric id in the static
 * Notification_Receive.videoId and asks the hosting BaseActivity to start playback with no video
 * object and an empty path. items and ids are parallel lists: index i in each must describe the
 * same entry. updateData replaces both together and redraws every row.
 */
package app.rate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.premlylyrical.videostatus.Notification_Receive;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;

import java.util.List;

public class TrendingSearchAdapter extends RecyclerView.Adapter<TrendingSearchAdapter.TrendingSearchViewHolder> {
    public List<String> items;
    public Context context;
    public List<String> ids;


    public TrendingSearchAdapter(Context context, List<String> items, List<String> ids) {
        this.context = context;
        this.items = items;
        this.ids = ids;
    }

    @NonNull
    @Override
    public TrendingSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_trending_search, parent, false);
        return new TrendingSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrendingSearchViewHolder holder, int position) {
        // The title comes from items at this index; the matching id is read from ids only when the
        // row is tapped.
        String currentTitle = items.get(position);
        holder.titleText.setText(currentTitle);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The id is written before startVideoPlay because that call takes no id argument.
                // A non-numeric id such as "12a" makes parseInt throw NumberFormatException, which
                // is not caught here.
                Notification_Receive.videoId = Integer.parseInt((String) getIds(TrendingSearchAdapter.this).get(position));
                ((BaseActivity) context).startVideoPlay(null ,"");
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes only from items, so ids must be at least as long for every tap to
        // find its id.
        return items.size();
    }

    /**
     * Both references are replaced without copying. notifyDataSetChanged then rebinds every
     * visible row, so titles and ids change together.
     */
    public void updateData(List<String> new_name,List<String> new_id) {
        this.ids = new_id;
        this.items = new_name;
        notifyDataSetChanged();
    }


    public class TrendingSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TrendingSearchViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_trending_search);
        }
    }

    /**
     * Static accessor that the tap listener uses. It returns a raw List, so the caller casts each
     * element to String.
     */
    public static List getIds(TrendingSearchAdapter trendingSearchAdapter) {
        return trendingSearchAdapter.ids;
    }
}
