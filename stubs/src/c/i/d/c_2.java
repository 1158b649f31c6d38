package c.i.d;

import android.content.Context;

/**
 * Stand-in for the Firebase app start-up call (shrunk c.i.d.c_2.m(context)): the Firebase
 * stand-ins need no set-up.
 */
public class c_2 {
    public static void m(Context context) {
    }
}
