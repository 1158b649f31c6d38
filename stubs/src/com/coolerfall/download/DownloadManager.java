package com.coolerfall.download;

import android.content.Context;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the download manager of Android-HttpDownloadManager (com.coolerfall.download, not
 * served), built by DownloadManager.Builder from a context, an OkHttp downloader
 * (OkHttpDownloader) and a thread pool size. cancel(id) cancels the HTTP calls of the download with
 * that id (calls tagged with it), cancelAll() cancels them all.
 */
public class DownloadManager {
    final OkHttpClient client;

    DownloadManager(OkHttpClient client) {
        this.client = client;
    }

    public void cancel(int downloadId) {
        for (Call call : client.dispatcher().runningCalls()) {
            if (Integer.valueOf(downloadId).equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    public static class Builder {
        Context context;
        OkHttpDownloader downloader = OkHttpDownloader.create(new OkHttpClient());

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        /**
         * Caps the OkHttp client's concurrent requests rather than sizing a download thread pool,
         * and changes the downloader set so far.
         */
        public Builder threadPoolSize(int threadPoolSize) {
            downloader.client.dispatcher().setMaxRequests(threadPoolSize);
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(downloader.client);
        }
    }
}
