/*
 * Loads a picture from the path passed in "mUrl", undoes its EXIF rotation, and lets the user
 * either crop it to a fixed aspect ratio or place it whole over a blurred copy of itself inside a
 * frame with that ratio. The target size comes from VideoPlayActivity.imgWidth and imgHeight at
 * VideoCreatingActivity.pendingImageIndex, so those lists must hold that slot before this screen
 * starts. cropMode decides which of the two views is shown and which one Done captures. Done
 * scales the result to the slot's size, saves it, and returns its path under "cropUrl" with
 * RESULT_OK; back and each failure return RESULT_CANCELED.
 */
package free.video.downloader.premlylyrical.videostatus.Crop;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import free.video.downloader.premlylyrical.videostatus.Activity.VideoCreatingActivity;
import free.video.downloader.premlylyrical.videostatus.Activity.VideoPlayActivity;
import free.video.downloader.premlylyrical.videostatus.R;
import free.video.downloader.premlylyrical.videostatus.Utils.BaseActivity;
import free.video.downloader.premlylyrical.videostatus.blur.BitmapHelper;
import app.blur.BlurBuilder;
import app.blur.ItemData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CropActivity extends BaseActivity {
    public ImageCropView cropView;
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public String mediaPath;
    /**
     * Starts true, so the screen opens in crop mode; the two mode buttons change it and Done reads
     * it to choose what to capture.
     */
    public boolean cropMode = true;
    /**
     * Holds the slot's two sides and the save name (getTitle); getCount and getId feed both the
     * crop aspect ratio and the frame size in onCreate.
     */
    public ItemData ratio;
    public AppCompatTextView cropButton, fullButton;
    public ImageView backImage,doneImage,previewImage,backgroundImage;
    public FrameLayout blurLayout;
    public SeekBar blurSeekBar;
    public LinearLayout fullLayout;
    public ProgressBar progressBar;

    /**
     * Reads the EXIF orientation tag and undoes only the three pure rotations; a missing tag, or a
     * flipped or transposed value, falls to default and returns the bitmap unchanged. A file whose
     * EXIF cannot be read throws IOException, which onCreate catches and turns into a cancelled
     * result.
     */
    public static Bitmap fixImageOrientation(String imagePath, Bitmap bitmap) throws IOException {

        ExifInterface ei = new ExifInterface(imagePath);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateBitmap(bitmap, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateBitmap(bitmap, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateBitmap(bitmap, 270);
                break;

            default:
                break;
        }
        return bitmap;
    }

    /**
     * Builds a new bitmap from the whole source through a rotation matrix, with filtering on; a
     * 400x300 bitmap turned by 90 comes back 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the file at full size in ARGB_8888 and returns null if opening or decoding fails,
     * which onCreate treats as a cancelled crop.
     */
    public Bitmap loadBitmap(String path) {
        Bitmap bm = null;
        try {
            File file = new File(path);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream fis = new FileInputStream(file);
            bm = BitmapFactory.decodeStream(fis, null, bmOptions);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * A cancelled result carries an empty Intent; only RESULT_OK adds the saved path under
     * "cropUrl".
     */
    public final void finishWithResult(String resultPath, boolean isCancelled) {
        Intent returnIntent = new Intent();
        int resultCode;
        if (isCancelled) {
            resultCode = RESULT_CANCELED;
        } else {
            resultCode = RESULT_OK;
            returnIntent.putExtra("cropUrl", resultPath);
        }
        setResult(resultCode, returnIntent);
        finish();
    }

    /**
     * Both buttons are cleared before the chosen one is highlighted. Crop mode reloads the source
     * and reapplies the aspect ratio on every switch; full mode rebuilds the blurred background at
     * radius 5, so a radius set with the seek bar is replaced each time full mode is entered
     * again.
     */
    public final void switchCropView(final boolean isCrop) {
        fullButton.setBackgroundResource(R.color.transparent);
        cropButton.setBackgroundResource(R.color.transparent);
        if (isCrop) {
            cropButton.setBackgroundResource(R.drawable.roundedbutton_corner2);
            fullButton.setBackgroundResource(R.color.transparent);
            cropView.setVisibility(View.VISIBLE);
            fullLayout.setVisibility(View.GONE);
            cropView.setImageBitmap(sourceBitmap);
            cropView.setAspectRatio(ratio.getCount(), ratio.getId());
        } else {
            fullButton.setBackgroundResource(R.drawable.roundedbutton_corner2);
            cropButton.setBackgroundResource(R.color.transparent);
            cropView.setVisibility(View.GONE);
            fullLayout.setVisibility(View.VISIBLE);
            BlurBuilder blurBuilder = BlurBuilder.create(getApplicationContext());
            blurBuilder.setBitmap(sourceBitmap);
            blurBuilder.setBlurRadius(5f);
            blurBuilder.setUseAsync(true);
            blurBuilder.into(backgroundImage);
            previewImage.setImageBitmap(sourceBitmap);
        }
    }

    /**
     * Pressing back always reports the crop as cancelled.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult(null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);


        cropButton = findViewById(R.id.btnCrop);
        fullButton = findViewById(R.id.btnFull);
        backImage = findViewById(R.id.imgBack);
        cropView = findViewById(R.id.imgCropView);
        doneImage = findViewById(R.id.imgDone);
        progressBar = findViewById(R.id.progress_crop);
        previewImage = findViewById(R.id.imgView);
        backgroundImage = findViewById(R.id.imgViewBg);
        blurLayout = findViewById(R.id.layoutBlur);
        fullLayout = findViewById(R.id.layoutFull);
        blurSeekBar = findViewById(R.id.mSeekBarBlur);

        mediaPath = getIntent().getStringExtra("mUrl");

        // Any exception here, such as no entry at pendingImageIndex, an unreadable EXIF block, or
        // a failed decode, leaves ratio or sourceBitmap null for the check below.
        try {
            ratio = new ItemData(VideoPlayActivity.imgHeight.get(VideoCreatingActivity.pendingImageIndex),"image"+VideoCreatingActivity.pendingImageIndex+".png",VideoPlayActivity.imgWidth.get(VideoCreatingActivity.pendingImageIndex));
            sourceBitmap = fixImageOrientation(mediaPath, loadBitmap(mediaPath));
        } catch (Exception ignored) {
        }
        // A slot missing from the size lists, or a picture that cannot be decoded, ends the crop
        // as cancelled.
        if (ratio == null || sourceBitmap == null) {
            finishWithResult(null, true);
            return;
        }

        // Sizes the blur frame to the slot's ratio using the whole display's metrics: on a
        // portrait 1080x2340 screen with getId 1920 and getCount 1080, the width is 1080 and the
        // height is 1080*1920/1080 = 1920. A landscape screen fixes the height instead. Integer
        // division rounds down, and the cast requires blurLayout's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blurLayout.getLayoutParams();
        int mWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int mHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        if (mWidth<mHeight){
            layoutParams.width = mWidth;
            layoutParams.height = (mWidth*ratio.getId())/ratio.getCount();
        }
        else {
            layoutParams.width = (mHeight*ratio.getCount())/ratio.getId();
            layoutParams.height = mHeight;
        }

        blurLayout.setLayoutParams(layoutParams);

        // Shows the starting mode before the click listeners are attached.
        switchCropView(cropMode);

        cropButton.setOnClickListener(new CropClickListener());

        fullButton.setOnClickListener(new FullClickListener());

        doneImage.setOnClickListener(new DoneClickListener());

        backImage.setOnClickListener(new BackClickListener());

        // setMin exists only from API 26; on older devices the bar can reach 0, which the listener
        // raises to 1. Radius values therefore run from 1 to 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            blurSeekBar.setMin(1);
        }
        blurSeekBar.setMax(25);
        blurSeekBar.setProgress(0);
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener());
    }

    public class FullClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            cropMode = false;
            switchCropView(cropMode);
        }
    }

    public class CropClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            cropMode = true;
            switchCropView(cropMode);
        }
    }

    public class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Rebuilds the background blur only when the thumb is released, not on each progress step.
     */
    public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            int progress = seekBar.getProgress();
            // Keeps the radius at least 1: a release at 0 blurs with radius 1, and a release at 25
            // blurs with radius 25.
            if (progress==0){progress=1;}

            BlurBuilder blurBuilder = BlurBuilder.create(getApplicationContext());
            blurBuilder.setBitmap(sourceBitmap);
            blurBuilder.setBlurRadius(progress);
            blurBuilder.setUseAsync(true);
            blurBuilder.into(backgroundImage);

        }
    }

    /**
     * Hides Done and shows the spinner first, so the button cannot be tapped again while the image
     * is saved. Crop mode takes the cropped region; full mode captures blurLayout as drawn, with
     * the blurred background and the sharp preview at the frame's on-screen size.
     */
    public class DoneClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            doneImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            Bitmap bitmap;
            if (cropMode) bitmap = cropView.getCroppedImage();
            else {
                bitmap = BitmapHelper.captureView(blurLayout);
            }

            try {
                // Stretches the capture to the slot's exact size, whatever its own shape. For
                // example, a 1080x1920 frame capture becomes imgWidth x imgHeight at
                // pendingImageIndex.
                resultBitmap = Bitmap.createScaledBitmap(bitmap,VideoPlayActivity.imgWidth.get(VideoCreatingActivity.pendingImageIndex), VideoPlayActivity.imgHeight.get(VideoCreatingActivity.pendingImageIndex), true);
            }catch (NullPointerException ignored){
                // No bitmap to save: the crop ends as cancelled rather than with an empty file.
                finishWithResult(null, true);
                return;
            }

            // Saves under ratio.getTitle(), which onCreate set to "image" plus the slot index plus
            // ".png".
            finishWithResult(BitmapHelper.saveBitmap(ratio.getTitle(),resultBitmap), false);
        }
    }
}
