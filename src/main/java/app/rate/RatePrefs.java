/*
 * Keeps rating-prompt state in the private RATE_COUNTER preferences file: an int under counter,
 * read as 1 when absent, and a boolean under is_rated_2, read as false when absent.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

public class RatePrefs {

    public static int getCounter(Context context) {
        return context.getSharedPreferences("RATE_COUNTER", Context.MODE_PRIVATE).getInt("counter", 1);
    }

    public static void incrementCounter(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RATE_COUNTER", Context.MODE_PRIVATE).edit();
        // With nothing stored, getCounter gives 1, so the first call writes 2; apply saves
        // asynchronously.
        editor.putInt("counter", getCounter(context) + 1);
        editor.apply();
    }

    public static boolean isRated(Context context) {
        return context.getSharedPreferences("RATE_COUNTER", Context.MODE_PRIVATE).getBoolean("is_rated_2", false);
    }

    public static void setRated(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RATE_COUNTER", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_rated_2", value);
        editor.apply();
    }
}
