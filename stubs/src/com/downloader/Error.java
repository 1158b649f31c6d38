package com.downloader;

/**
 * Stand-in for PRDownloader's error (see com.downloader.PRDownloader): the cause of a failed
 * download.
 */
public class Error {
    /**
     * Only the cause is kept, unlike PRDownloader's Error, which reports server and connection
     * errors.
     */
    public final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }
}
