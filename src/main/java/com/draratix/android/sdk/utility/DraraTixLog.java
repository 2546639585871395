/*
 * Static wrappers around android.util.Log that tag every SDK message with TAG, so one log filter
 * catches them all.
 */
package com.draratix.android.sdk.utility;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class DraraTixLog {

    public static final String TAG = "DraraTix";

    private DraraTixLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
