package c.h;

/** Stand-in for the download library's pause listener (see c.h.g_2). */
public interface d_2 {
    void onPause();
}
