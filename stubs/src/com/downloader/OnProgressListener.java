package com.downloader;

/** Stand-in for PRDownloader's progress listener (see com.downloader.PRDownloader). */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
