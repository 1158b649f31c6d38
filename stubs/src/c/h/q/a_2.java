package c.h.q;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import c.h.b_2;
import c.h.c_2;
import c.h.d_2;
import c.h.e_2;
import c.h.f_2;
import c.h.i_2;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the download library's request (see c.h.g_2): set the listeners, then N(listener)
 * starts the HTTP download into dirPath/fileName and returns its id.
 */
public class a_2 {
    static final ExecutorService executor = Executors.newCachedThreadPool();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final AtomicInteger nextId = new AtomicInteger(1);
    static final Map<Integer, a_2> running = new ConcurrentHashMap<>();

    final String url, dirPath, fileName;
    f_2 startListener;
    d_2 pauseListener;
    b_2 cancelListener;
    e_2 progressListener;
    volatile boolean cancelled;
    int id;

    a_2(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public a_2 I(f_2 listener) {
        startListener = listener;
        return this;
    }

    public a_2 G(d_2 listener) {
        pauseListener = listener;
        return this;
    }

    public a_2 F(b_2 listener) {
        cancelListener = listener;
        return this;
    }

    public a_2 H(e_2 listener) {
        progressListener = listener;
        return this;
    }

    public int N(final c_2 listener) {
        id = nextId.getAndIncrement();
        running.put(id, this);
        executor.execute(() -> run(listener));
        return id;
    }

    /** Cancels the running download with this id, if any. */
    public static void cancel(int downloadId) {
        a_2 request = running.get(downloadId);
        if (request != null) {
            request.cancelled = true;
        }
    }

    void run(c_2 listener) {
        File file = new File(dirPath, fileName);
        if (startListener != null) mainHandler.post(startListener::onStartOrResume);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) break;
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressListener != null) {
                        final i_2 progress = new i_2(done, total);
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
            final c.h.a_2 error = new c.h.a_2(e);
            mainHandler.post(() -> listener.onError(error));
        } finally {
            running.remove(id);
        }
    }
}
