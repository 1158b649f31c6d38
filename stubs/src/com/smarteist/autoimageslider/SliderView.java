// Stand-in for com.smarteist.autoimageslider.SliderView (Auto Image Slider, not on Maven Central):
// a ViewPager that pages through the views of its SliderViewAdapter. No indicator is drawn.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Extends ViewPager, whereas the real SliderView is a FrameLayout holding its pager and indicator,
 * so ViewPager methods are reachable here.
 */
public class SliderView extends ViewPager {

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(final SliderViewAdapter<?> adapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = adapter.createView(container, position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** The indicator is not drawn, so its animation is not kept. */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }
}
