package com.draratix.android.sdk.utility;

/**
 * The kinds of error reported through the ErrorReporter.
 */
public enum ErrorType {
    CACHE_PERSIST_ERROR,
    AD_PARSE_ERROR
}
