package com.draratix.android.sdk.analytics;

/**
 * The SDK's analytics reporter; handed in by the caller.
 */
public interface AnalyticsReporter extends ErrorReporter {
}
