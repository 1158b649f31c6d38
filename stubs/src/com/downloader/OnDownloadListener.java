package com.downloader;

/** Stand-in for PRDownloader's completion listener (see com.downloader.PRDownloader). */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
