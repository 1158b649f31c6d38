/*
 * Sets up app-wide state when the process starts: onCreate stores the application context in a
 * static field, runs two library initializers, then computes a hash of the package's signing
 * certificate. getProxy lazily builds a single video cache proxy per Application instance and
 * hands the same one back on every later call.
 */
package free.video.downloader.premlylyrical.videostatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.danikula.videocache.HttpProxyCacheServer;
import com.lib.app.LibraryInitializer;
import com.sdk.core.SdkInitializer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Application extends android.app.Application {

    public static Context appContext;
    public static String signatureHash = "";

    public static Context getAppContext() {
        return appContext;
    }

    public HttpProxyCacheServer proxy;

    /**
     * The context must belong to this app, because its application context is cast to Application;
     * the proxy is built on the first call and reused after that.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        Application application = (Application) context.getApplicationContext();
        return application.proxy == null ? (application.proxy = application
                .createProxy()) : application.proxy;
    }

    public final HttpProxyCacheServer createProxy() {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(this);
        // The cache is limited both by total size and by a count of 20 files.
        builder.maxCacheSize(1024L);
        builder.maxCacheFilesCount(20);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializers run, so getAppContext returns null only until onCreate has
        // started.
        appContext = getApplicationContext();
        LibraryInitializer.initialize(this);
        SdkInitializer.initialize(this);
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = getPackageManager().getPackageInfo("free.video.downloader.premlylyrical.videostatus", PackageManager.GET_SIGNATURES);
            // The hash is overwritten on each pass, so with several signatures the last one's hash
            // is kept; if the lookup throws, signatureHash keeps its initial value.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // SHA digest as Base64 on one line, then every character outside letters and
                // digits (such as '+', '/' and '=') is removed.
                signatureHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP).replaceAll("[^a-zA-Z0-9]", "");
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
    }
}
