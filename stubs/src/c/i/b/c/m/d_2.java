package c.i.b.c.m;

/** Stand-in for the Task completion listener (shrunk c.i.b.c.m.d_2), under the names its callers use. */
public interface d_2<T> {
    void a(i_2<T> task);
}
