/*
 * Supplies ViewPager pages, each showing one promotional entry's image, name and title, and opens
 * that entry's link when the page is tapped. instantiateItem inflates the page, attaches it to the
 * container and returns the page view itself as the page's key. That is why isViewFromObject
 * compares by identity and destroyItem removes the same view.
 */
package app.rate.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.nativead.NativeClass;

import java.util.ArrayList;

public class NativeAdPagerAdapter extends PagerAdapter {
    public ArrayList<NativeClass.Datass> adsList;
    public Context context;

    public NativeAdPagerAdapter(Context context, ArrayList<NativeClass.Datass> adsList) {
        this.adsList = adsList;
        this.context = context;
    }

    public int getCount() {
        // adsList must be non-null, since its size is read directly.
        return this.adsList.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        ViewGroup page = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.nativepageritem, viewGroup, false);
        // PagerAdapter expects instantiateItem to attach the view itself. Without this line the
        // page would never appear.
        viewGroup.addView(page);
        ImageView imageView = page.findViewById(R.id.ads_icon);
        TextView nameText = page.findViewById(R.id.ads_name);
        TextView titleText = page.findViewById(R.id.title);
        Glide.with(this.context).load(this.adsList.get(position).getAds_media()).into(imageView);
        nameText.setText(this.adsList.get(position).getAds_name());
        titleText.setText(this.adsList.get(position).getAds_title());

        page.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // FLAG_ACTIVITY_NEW_TASK allows the start even from a non-Activity context. A
                    // failure, such as no app handling the URL, is caught and logged, and the
                    // pager stays as it is.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adsList.get(position).getAds_url()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return page;
    }

    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // object is the page view that instantiateItem returned for this position.
        viewGroup.removeView((View) object);
    }
}
