/*
 * Holds, in final fields set once by the constructor, the context, error reporter, network client,
 * preload store and coroutine scope. It does no work of its own and checks none of its arguments,
 * so nulls pass through unchanged.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;

import com.draratix.android.sdk.analytics.ErrorReporter;
import com.draratix.android.sdk.network.NetworkClient;
import com.draratix.android.sdk.preload.PreloadStore;

import kotlinx.coroutines.CoroutineScope;

/**
 * What the preloading of assets works with: the network client, the store and the scope.
 */
public final class PreloadHelper {

    public final Context context;
    public final ErrorReporter analytics;
    public final NetworkClient networkClient;
    public final PreloadStore store;
    public final CoroutineScope scope;

    public PreloadHelper(Context context, ErrorReporter analytics, NetworkClient networkClient, PreloadStore store, CoroutineScope scope) {
        this.context = context;
        this.analytics = analytics;
        this.networkClient = networkClient;
        this.store = store;
        this.scope = scope;
    }
}
