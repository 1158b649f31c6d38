package c.h;

/** Stand-in for the download library's error (see c.h.g_2): the cause of a failed download. */
public class a_2 {
    public final Exception cause;

    public a_2(Exception cause) {
        this.cause = cause;
    }
}
