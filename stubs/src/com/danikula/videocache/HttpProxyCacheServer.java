package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for the unserved AndroidVideoCache library's HttpProxyCacheServer: it keeps no cache
 * and hands the player the video's own URL, which the player streams directly. A null URL throws
 * a NullPointerException, which VideoPlayActivity.checkVideoUrl catches.
 */
public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        if (url == null) {
            throw new NullPointerException("url");
        }
        return url;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Cache limits are ignored here; AndroidVideoCache applies them to its disk cache.
         */
        public Builder maxCacheSize(long bytes) {
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
