package com.lib.app;

import android.content.Context;

/**
 * Stand-in for the start-up call of the app's bundled libraries. The stand-ins in stubs/ need no
 * set-up, so there is nothing to initialise.
 */
public class LibraryInitializer {
    public static void initialize(Context context) {
    }
}
