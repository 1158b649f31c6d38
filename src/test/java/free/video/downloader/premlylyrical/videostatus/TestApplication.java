/*
 * Prepares the app process for each Robolectric test, then hands over to the app's own
 * Application.onCreate, which runs last so that it sees every change made here.
 */
package free.video.downloader.premlylyrical.videostatus;

import android.content.pm.Signature;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import retrofit2.Retrofit;

/**
 * The app as Robolectric installs it for the tests, as on a device:
 * - an installed package is signed, which the host's package manager leaves out, so a test
 *   signature is set before Application.onCreate reads it;
 * - Retrofit, which tells Android by the VM's name, takes its Android platform, so that answers
 *   reach the app's callbacks on the main looper;
 * - each test starts as a new process would, with no video id from a link or a notification;
 * - external storage stays at one path, emptied for each test, and FileProvider forgets the roots
 *   it read in an earlier test: on a device neither moves while the app runs, and the app keeps
 *   folders in static fields.
 */
public class TestApplication extends Application {
    /**
     * Static, so the temp folder made by the first test is reused by every later application
     * instance and only emptied.
     */
    static File external;

    @Override
    public void onCreate() {
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
        String vm = System.getProperty("java.vm.name");
        // The builder is created only while java.vm.name reads Dalvik; the real name is restored
        // right after, so nothing else sees the change.
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        try {
            if (external == null) {
                external = Files.createTempDirectory("external").toFile();
            }
            FileUtils.cleanDirectory(external);
            ShadowEnvironment.setExternalStorageDirectory(external.toPath());
            // sCache is a private static map in FileProvider, reached by reflection; any failure
            // in this block is rethrown unchecked, and the application does not start.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Notification_Receive.videoId = 0;
        Notification_Receive.hasVideoId = false;
        super.onCreate();
    }
}
