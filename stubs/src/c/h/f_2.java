package c.h;

/** Stand-in for the download library's start-or-resume listener (see c.h.g_2). */
public interface f_2 {
    void onStartOrResume();
}
