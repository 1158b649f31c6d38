package c.h;

/** Stand-in for the download library's cancel listener (see c.h.g_2). */
public interface b_2 {
    void onCancel();
}
