package com.draratix.android.sdk.utility;

/**
 * Loads images for the ads; handed in by the caller.
 */
public interface ImageLoader {

    Object preloadImage(String url, kotlin.c.d<? super kotlin.q> completion);
}
