package c.i.d.o;

import android.net.Uri;

/** Stand-in for Firebase Dynamic Links' short link result (shrunk c.i.d.o.d_2): t() the short link, k() its preview. */
public class d_2 {
    private final Uri shortLink;

    d_2(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri t() {
        return shortLink;
    }

    public Uri k() {
        return shortLink.buildUpon().appendQueryParameter("d", "1").build();
    }
}
