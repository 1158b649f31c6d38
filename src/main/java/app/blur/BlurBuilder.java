/*
 * Produces a blurred, downscaled copy of a bitmap with the RenderScript blur intrinsic and puts it
 * into an ImageView. Callers configure a builder through chained setters, then call into. That
 * call blurs on the calling thread or, when async is set, in an AsyncTask that delivers the result
 * on completion.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BlurBuilder {
    /**
     * Fraction applied to both sides before blurring: a 1000x600 bitmap becomes 300x180, so the
     * blur works on 9% of the pixels.
     */
    public float BITMAP_SCALE = 0.3f;

    public float BLUR_RADIUS = 8f;
    public float MAX_BLUR_RADIUS = 25f;

    public Context context;
    public Bitmap bitmap;
    public boolean async = false;

    public BlurBuilder(Context context) {
        this.context = context;
    }

    public static BlurBuilder create(Context context) {
        return new BlurBuilder(context);
    }

    public Bitmap blur() {
        if (bitmap == null) return bitmap;
        int width = Math.round(bitmap.getWidth() * BITMAP_SCALE);
        int height = Math.round(bitmap.getHeight() * BITMAP_SCALE);
        Bitmap outputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // A separate bitmap of the same size receives the output, since the intrinsic reads from
        // tmpIn and writes to tmpOut.
        Bitmap finalBitmap = Bitmap.createBitmap(outputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, outputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, finalBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(finalBitmap);
        // Allocations, script and context are destroyed on each call; a new RenderScript context
        // is created per blur.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return finalBitmap;
    }

    public BlurBuilder setBlurRadius(float value) {
        // Clamps into the range the intrinsic accepts: 10 stays 10, while 30, 0 and -1 all become
        // 25.
        BLUR_RADIUS = value >= MAX_BLUR_RADIUS || value <= 0 ? MAX_BLUR_RADIUS : value;
        return this;
    }

    public BlurBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return BlurBuilder.this;
    }

    public BlurBuilder setUseAsync(boolean value) {
        this.async = value;
        return this;
    }

    public void into(ImageView target) {
        if (async) {
            // A fresh task per call, because an AsyncTask instance can run only once.
            BlurTask task = new BlurTask(BlurBuilder.this, target);
            task.execute();
        } else {
            try {
                target.setImageBitmap(this.blur());
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        public final BlurBuilder builder;
        /**
         * Weak reference so a pending blur does not keep the view alive; if the view is gone or
         * blur returned null, showResult sets nothing.
         */
        public WeakReference<ImageView> viewTarget;

        public BlurTask(BlurBuilder builder, ImageView viewTarget) {
            super();
            this.builder = builder;
            this.viewTarget = new WeakReference<>(viewTarget);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return this.blurInBackground(voids);
        }

        public Bitmap blurInBackground(Void... voids) {
            return this.builder.blur();
        }

        public void showResult(Bitmap result) {
            ImageView view = this.viewTarget.get();
            if (view != null && result != null) {
                view.setImageBitmap(result);
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            showResult(bitmap);
        }
    }

}
