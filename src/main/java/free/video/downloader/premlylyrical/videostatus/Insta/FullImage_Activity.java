/*
 * Shows one image full screen. Glide loads whatever AppUtils.imageUrl holds when the screen is
 * created, so a caller must set that static field before starting this activity. The image is
 * loaded once, so later changes to the field do not reach an open screen. The close icon just
 * finishes the activity.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import utils.AppUtils;

import free.video.downloader.premlylyrical.videostatus.R;

public class FullImage_Activity extends AppCompatActivity {

    public ImageView closeimg,imgfull;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullimage_activity);

        closeimg = findViewById(R.id.closeimg);
        imgfull = findViewById(R.id.imgfull);
        Glide.with(this).load(AppUtils.imageUrl).into(imgfull);
        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    
}
