/*
 * Feeds a four-page tutorial slider in which each page shows one fixed drawable. Only the last
 * page shows the description view, as a tap target that finishes the hosting activity. Every bind
 * hides that view first, because recycled page views would otherwise keep it visible on pages 0 to
 * 2.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

import free.video.downloader.premlylyrical.videostatus.R;

public class Insta_SliderAdapter extends SliderViewAdapter<Insta_SliderAdapter.SliderAdapterVH>  {

    /**
     * The last page casts context to Activity, so it must be an Activity; Insta_Slider_Activity
     * passes itself for both arguments.
     */
    public Context context;
    public Activity activity;

    public Insta_SliderAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The fixed count matches the four drawables chosen in onBindViewHolder.
        return 4;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied by
        // the slider.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        viewHolder.textViewDescription.setVisibility(View.GONE);
        switch (position){
            case 0:
                viewHolder.imageViewBackground.setBackgroundResource(R.drawable.insta1);
                break;
            case 1:
                viewHolder.imageViewBackground.setBackgroundResource(R.drawable.insta2);
                break;
            case 2:
                viewHolder.imageViewBackground.setBackgroundResource(R.drawable.insta3);
                break;
            // Covers position 3, and would cover any higher position as well.
            default:
                viewHolder.imageViewBackground.setBackgroundResource(R.drawable.insta4);
                viewHolder.textViewDescription.setVisibility(View.VISIBLE);
                viewHolder.textViewDescription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Activity)context).finish();
                    }
                });
        }

    }

    /**
     * Caches the page's two views; the description view is an ImageView and serves as the finish
     * button on the last page.
     */
    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        public View itemView;
        public ImageView imageViewBackground;
        public ImageView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
