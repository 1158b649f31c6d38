package com.lib.app;

import android.content.Context;

import core.platform.connectivity.ConnectivityMonitor;

/**
 * Stand-in for the start-up call of the app's bundled libraries: starts the connectivity monitor;
 * the other stand-ins in stubs/ need no set-up.
 */
public class LibraryInitializer {
    public static void initialize(Context context) {
        ConnectivityMonitor.getInstance().start(context);
    }
}
