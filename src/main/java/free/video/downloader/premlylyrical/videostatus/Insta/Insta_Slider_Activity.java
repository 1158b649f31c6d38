/*
 * Hosts the four-page tutorial slider with a worm-style page indicator. It passes itself as both
 * the Context and the Activity to Insta_SliderAdapter, whose last page finishes this screen when
 * tapped.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.smarteist.autoimageslider.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderView;

import free.video.downloader.premlylyrical.videostatus.R;

public class Insta_Slider_Activity extends AppCompatActivity {

    public SliderView imageSlider;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_activitry);

        imageSlider = findViewById(R.id.imageSlider);

        Insta_SliderAdapter adapter = new Insta_SliderAdapter(this,this);
        imageSlider.setSliderAdapter(adapter);
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
    }

    
}
