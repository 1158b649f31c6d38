package c.i.b.c.m;

/** Stand-in for the Task success listener (shrunk c.i.b.c.m.f_2), under the names its callers use. */
public interface f_2<T> {
    void onSuccess(T result);
}
