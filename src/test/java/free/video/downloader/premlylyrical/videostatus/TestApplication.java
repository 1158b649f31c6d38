package free.video.downloader.premlylyrical.videostatus;

import android.content.pm.Signature;

import org.robolectric.Shadows;

import retrofit2.Retrofit;

/**
 * The app as Robolectric installs it for the tests: an installed package is signed, which the
 * host's package manager leaves out, so a test signature is set before Application.onCreate reads it;
 * and Retrofit, which tells Android by the VM's name, takes its Android platform, so that answers
 * reach the app's callbacks on the main looper as on a device.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        super.onCreate();
    }
}
