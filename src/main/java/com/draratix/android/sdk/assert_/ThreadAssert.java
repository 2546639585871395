/*
 * Each check compares the calling thread's Looper with the main Looper and only logs an error on a
 * mismatch, so execution carries on either way.
 */
package com.draratix.android.sdk.assert_;

import android.os.Looper;

import com.draratix.android.sdk.utility.DraraTixLog;

/**
 * Checks which thread a call runs on and logs a breach.
 */
public class ThreadAssert {

    public void runningOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DraraTixLog.e("Expected the main thread, ran on " + Thread.currentThread().getName());
        }
    }

    public void runningOnBackgroundThread() {
        // A background thread without a Looper has a null myLooper, which differs from the main
        // Looper, so it passes this check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DraraTixLog.e("Expected a background thread, ran on the main thread");
        }
    }
}
