package com.downloader;

/** Stand-in for PRDownloader's cancel listener (see com.downloader.PRDownloader). */
public interface OnCancelListener {
    void onCancel();
}
