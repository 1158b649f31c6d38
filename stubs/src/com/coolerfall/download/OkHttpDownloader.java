package com.coolerfall.download;

import okhttp3.OkHttpClient;

/**
 * Stand-in for Android-HttpDownloadManager's OkHttp downloader (see DownloadManager): wraps the
 * OkHttp client the manager uses.
 */
public class OkHttpDownloader {
    final OkHttpClient client;

    OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }
}
