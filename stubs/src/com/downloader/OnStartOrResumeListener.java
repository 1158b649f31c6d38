package com.downloader;

/** Stand-in for PRDownloader's start-or-resume listener (see com.downloader.PRDownloader). */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
