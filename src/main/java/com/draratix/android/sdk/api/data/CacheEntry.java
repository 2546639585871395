package com.draratix.android.sdk.api.data;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache entry: the assets preloaded for one key and whether they are ready.
 */
public final class CacheEntry {

    public String name;
    public final Set<String> urlSet = ConcurrentHashMap.newKeySet();
    public volatile boolean active;
    public long lastModified;
    public int segmentId;
    public String contentType;

    public CacheEntry(String name) {
        this.name = name;
    }
}
