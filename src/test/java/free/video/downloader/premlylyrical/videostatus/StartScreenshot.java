/*
 * Starts StandInBackend, launches SplashActivity with a launcher intent, waits until it is
 * finishing, and reopens the activity it started with that same intent. After four seconds of
 * letting work finish, the window's decor view is drawn into an ARGB bitmap and written out as
 * PNG. The test fails only if routing, drawing or writing throws, or if compress reports false.
 */
package free.video.downloader.premlylyrical.videostatus;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import free.video.downloader.premlylyrical.videostatus.Activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app launched from SplashActivity against the stand-in server, routed to the screen
 * it picks, which is drawn to target/start.png (or -Dshot.file). Run: mvn test -Dtest=StartScreenshot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenshot {
    @Test
    public void start() throws Exception {
        StandInBackend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        StandInBackend.waitFor(splash::isFinishing);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        // asSubclass throws ClassCastException when the routed class is not an Activity, so the
        // test stops here rather than building the wrong type.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("START routed to " + screen.getName());
        Activity shown = Robolectric.buildActivity(screen, next).setup().visible().get();
        // Let the network answer and the thumbnails load.
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the paused main looper 50 ms of clock time, then sleeps 50 ms of
            // real time so work on other threads can post results: about 80 passes in all.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View root = shown.getWindow().getDecorView();
        // At w360dp-h640dp-xhdpi, two pixels per dp, the window is about 720x1280 pixels;
        // visible() above is what gives the decor view a size, and createBitmap rejects zero.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("shot.file", "target/start.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 is ignored.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("START screenshot " + out.getAbsolutePath());
    }
}
