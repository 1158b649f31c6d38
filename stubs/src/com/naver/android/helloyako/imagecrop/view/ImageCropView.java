package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for helloyako's ImageCropView: shows the bitmap and crops the largest centred area of
 * the given aspect ratio (no dragging or zooming of the crop frame).
 */
public class ImageCropView extends ImageView {
    private Bitmap bitmap;
    private int ratioWidth = 1, ratioHeight = 1;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = (int) ((long) w * ratioHeight / ratioWidth);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * ratioWidth / ratioHeight);
        }
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
    }
}
