package com.sdk.core;

import android.content.Context;

/**
 * Stand-in for the start-up call of the ads and messaging SDKs. Their stand-ins in stubs/ need no
 * set-up, so there is nothing to initialise.
 */
public class SdkInitializer {
    public static void initialize(Context context) {
    }
}
