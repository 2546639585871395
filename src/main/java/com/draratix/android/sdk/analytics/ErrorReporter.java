package com.draratix.android.sdk.analytics;

import com.draratix.android.sdk.utility.ErrorType;

/**
 * Reports errors to the SDK's analytics; handed in by the caller.
 */
public interface ErrorReporter {

    void reportError(ErrorType type, String message, int level);
}
