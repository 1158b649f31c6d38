package c.i.b.c.m;

/** Stand-in for the Task failure listener (shrunk c.i.b.c.m.e_2), under the names its callers use. */
public interface e_2 {
    void b(Exception exception);
}
