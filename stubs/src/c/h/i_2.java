package c.h;

/** Stand-in for the download library's progress (see c.h.g_2): b bytes done of c in all. */
public class i_2 {
    public final long b, c;

    public i_2(long b, long c) {
        this.b = b;
        this.c = c;
    }
}
