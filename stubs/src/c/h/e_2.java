package c.h;

/** Stand-in for the download library's progress listener (see c.h.g_2). */
public interface e_2 {
    void onProgress(i_2 progress);
}
