package c.h;

/** Stand-in for the download library's completion listener (see c.h.g_2). */
public interface c_2 {
    void onDownloadComplete();

    void onError(a_2 error);
}
