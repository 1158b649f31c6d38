package c.i.d.o;

import android.net.Uri;

/** Stand-in for Firebase Dynamic Links' pending link data (shrunk c.i.d.o.c_2): a() is the deep link. */
public class c_2 {
    private final Uri link;

    c_2(Uri link) {
        this.link = link;
    }

    public Uri a() {
        return link;
    }
}
