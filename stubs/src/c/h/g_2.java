package c.h;

import c.h.q.a_2;
import c.h.q.b_2;

/**
 * Stand-in for an unserved file-download library (named only by its shrunk names here): the
 * entry point. b(url, dir, fileName) builds a request (c.h.q.a_2), a(id) cancels a running one.
 * Downloads run over HTTP on a worker thread; listeners are called on the main looper.
 */
public class g_2 {

    public static b_2 b(String url, String dirPath, String fileName) {
        return new b_2(url, dirPath, fileName);
    }

    public static void a(int downloadId) {
        a_2.cancel(downloadId);
    }
}
