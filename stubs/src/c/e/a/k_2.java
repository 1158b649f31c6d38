package c.e.a;

import okhttp3.OkHttpClient;

/**
 * Stand-in for an unserved download manager's OkHttp downloader (named only by its shrunk names
 * here, see c.e.a.e_2): wraps the OkHttp client the manager uses.
 */
public class k_2 {
    final OkHttpClient client;

    k_2(OkHttpClient client) {
        this.client = client;
    }

    public static k_2 f(OkHttpClient client) {
        return new k_2(client);
    }
}
