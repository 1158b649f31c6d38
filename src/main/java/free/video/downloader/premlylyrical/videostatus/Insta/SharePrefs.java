/*
 * Wraps one private SharedPreferences file named "SharePrefs" behind a lazily created singleton:
 * getInstance builds it on the first call and returns the same object afterwards. The application
 * context is taken so the singleton holds no activity. putBoolean writes through apply, which
 * saves in the background without blocking the caller.
 */
package free.video.downloader.premlylyrical.videostatus.Insta;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags in one private preferences file.
 */
public class SharePrefs {

    public static final String ISLIKED = "isLiked";
    public static SharePrefs instance;
    public final SharedPreferences prefs;

    public SharePrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("SharePrefs", Context.MODE_PRIVATE);
    }

    public static SharePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefs(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
