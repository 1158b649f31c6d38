package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

/**
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): the entry
 * point. download(url, dir, fileName) builds a request (com.downloader.request.DownloadRequest),
 * cancel(id) cancels a running one.
 * Downloads run over HTTP on a worker thread; listeners are called on the main looper.
 */
public class PRDownloader {

    /**
     * No PRDownloader.initialize(context) call comes first here, unlike PRDownloader.
     */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequest.cancel(downloadId);
    }
}
