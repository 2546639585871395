package com.draratix.android.sdk.preload;

/**
 * Told when the cache has loaded and when an ad state has been stored.
 */
public interface PreloadListener {

    void onCacheLoaded();

    void onAdStateStored(String json);
}
