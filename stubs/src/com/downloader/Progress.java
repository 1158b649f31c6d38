package com.downloader;

/**
 * Stand-in for PRDownloader's progress (see com.downloader.PRDownloader): currentBytes done of
 * totalBytes in all.
 */
public class Progress {
    public final long currentBytes, totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
