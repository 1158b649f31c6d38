// Stand-in for Play in-app update (a store service that cannot be had here), under the names its
// caller uses: c_2.a(context) gives the update manager, a() its update-info query, b(listener)
// hands the answer over, n() is the answer's update availability (1 none, 2 update available).
// The store here has no update; only a test sets updateAvailability to make it report one.
package c.i.b.e.a.a;

import android.content.Context;

public class c_2 {
    public static int updateAvailability = 1;

    public static c_2 a(Context context) {
        return new c_2();
    }

    public c_2 a() {
        return this;
    }

    public void b(Listener listener) {
        listener.onSuccess(this);
    }

    public int n() {
        return updateAvailability;
    }

    public interface Listener {
        void onSuccess(c_2 appUpdateInfo);
    }
}
