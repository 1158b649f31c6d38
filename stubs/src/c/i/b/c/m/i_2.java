package c.i.b.c.m;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Play services Task (shrunk here as c.i.b.c.m.i_2; the sources give it no
 * other name) that the Firebase Dynamic Links stand-in hands back. It is complete when made; each
 * listener added is called on the main looper: g = on success, e = on failure, b = on completion.
 */
public class i_2<T> {
    private final T result;
    private final Exception exception;
    private final Handler main = new Handler(Looper.getMainLooper());

    private i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> i_2<T> succeeded(T result) {
        return new i_2<>(result, null);
    }

    public static <T> i_2<T> failed(Exception exception) {
        return new i_2<>(null, exception);
    }

    /** Whether the task succeeded. */
    public boolean r() {
        return exception == null;
    }

    /** The result; throws when the task failed. */
    public T n() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public i_2<T> g(Activity activity, f_2<? super T> listener) {
        if (exception == null) {
            main.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public i_2<T> e(e_2 listener) {
        if (exception != null) {
            main.post(() -> listener.b(exception));
        }
        return this;
    }

    public i_2<T> b(Activity activity, d_2<T> listener) {
        main.post(() -> listener.a(this));
        return this;
    }
}
