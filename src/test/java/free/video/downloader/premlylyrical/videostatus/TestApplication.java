package free.video.downloader.premlylyrical.videostatus;

import android.content.pm.Signature;

import org.robolectric.Shadows;

/**
 * The app as Robolectric installs it for the tests: an installed package is signed, which the
 * host's package manager leaves out, so a test signature is set before Application.onCreate reads it.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
        super.onCreate();
    }
}
