package com.downloader.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for PRDownloader's request (see com.downloader.PRDownloader): set the listeners, then
 * start(listener) starts the HTTP download into dirPath/fileName and returns its id.
 */
public class DownloadRequest {
    static final ExecutorService executor = Executors.newCachedThreadPool();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final AtomicInteger nextId = new AtomicInteger(1);
    static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    final String url, dirPath, fileName;
    OnStartOrResumeListener startListener;
    /**
     * Kept but never called, since this class has no pause or resume, unlike PRDownloader.
     */
    OnPauseListener pauseListener;
    OnCancelListener cancelListener;
    OnProgressListener progressListener;
    volatile boolean cancelled;
    int id;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        pauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        id = nextId.getAndIncrement();
        running.put(id, this);
        executor.execute(() -> run(listener));
        return id;
    }

    /** Cancels the running download with this id, if any. */
    public static void cancel(int downloadId) {
        DownloadRequest request = running.get(downloadId);
        if (request != null) {
            request.cancelled = true;
        }
    }

    void run(OnDownloadListener listener) {
        File file = new File(dirPath, fileName);
        if (startListener != null) mainHandler.post(startListener::onStartOrResume);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            // The file is always written from its start, so a partial download is never resumed as
            // PRDownloader does.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) break;
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressListener != null) {
                        final Progress progress = new Progress(done, total);
                        mainHandler.post(() -> progressListener.onProgress(progress));
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (cancelled) {
                file.delete();
                if (cancelListener != null) mainHandler.post(cancelListener::onCancel);
            } else {
                mainHandler.post(listener::onDownloadComplete);
            }
        } catch (Exception e) {
            final Error error = new Error(e);
            mainHandler.post(() -> listener.onError(error));
        } finally {
            running.remove(id);
        }
    }
}
