package c.e.a;

import android.content.Context;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for an unserved download manager (named only by its shrunk names here), built by
 * e_2.a_2 from a context, an OkHttp downloader (k_2) and a concurrency limit. a(id) cancels the
 * HTTP calls of the download with that id (calls tagged with it), b() cancels them all.
 */
public class e_2 {
    final OkHttpClient client;

    e_2(OkHttpClient client) {
        this.client = client;
    }

    public void a(int downloadId) {
        for (Call call : client.dispatcher().runningCalls()) {
            if (Integer.valueOf(downloadId).equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void b() {
        client.dispatcher().cancelAll();
    }

    public static class a_2 {
        Context context;
        k_2 downloader = k_2.f(new OkHttpClient());

        public a_2 f(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public a_2 g(k_2 downloader) {
            this.downloader = downloader;
            return this;
        }

        public a_2 h(int concurrentLimit) {
            downloader.client.dispatcher().setMaxRequests(concurrentLimit);
            return this;
        }

        public e_2 e() {
            return new e_2(downloader.client);
        }
    }
}
