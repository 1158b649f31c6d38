/*
 * Turns an on-screen view into a bitmap, and writes bitmaps as PNG files into the app's private
 * crop folder. captureView draws the view at its current size. saveBitmap reports success by
 * returning the file's absolute path.
 */
package free.video.downloader.premlylyrical.videostatus.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import free.video.downloader.premlylyrical.videostatus.Application;

import java.io.File;
import java.io.FileOutputStream;

/** Draws a view into a bitmap and saves cropped slot images. */
public class BitmapHelper {

    public static Bitmap captureView(View view) {
        // Each side is at least 1 pixel because createBitmap rejects a zero size, so a view not
        // yet laid out gives a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as PNG under the name in the app's crop folder and returns its path, or null. */
    public static String saveBitmap(String name, Bitmap bitmap) {
        File dir = new File(Application.getAppContext().getFilesDir(), "crop");
        // The result is ignored: an existing folder is fine, and a failure shows up when the file
        // is opened below.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; a file with the same name is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
