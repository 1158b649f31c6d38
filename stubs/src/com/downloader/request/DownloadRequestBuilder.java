package com.downloader.request;

/**
 * Stand-in for PRDownloader's request builder (see com.downloader.PRDownloader): build() builds the
 * request.
 */
public class DownloadRequestBuilder {
    final String url, dirPath, fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * No timeouts, headers or tag can be set here, unlike PRDownloader's builder.
     */
    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
