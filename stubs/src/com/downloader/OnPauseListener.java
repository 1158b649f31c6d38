package com.downloader;

/** Stand-in for PRDownloader's pause listener (see com.downloader.PRDownloader). */
public interface OnPauseListener {
    void onPause();
}
