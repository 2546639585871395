package com.draratix.android.sdk.network;

/**
 * The SDK's network client; handed in by the caller.
 */
public interface NetworkClient {
}
