package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for mobile-ffmpeg's Config: holds the statistics callback, called on the main looper. */
public class Config {
    private static StatisticsCallback callback;

    public static void enableStatisticsCallback(StatisticsCallback statisticsCallback) {
        callback = statisticsCallback;
    }

    static void report(int time) {
        StatisticsCallback current = callback;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.apply(new Statistics(time)));
        }
    }
}
