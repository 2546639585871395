package com.draratix.android.sdk.utility;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Loads images for the ads; handed in by the caller.
 */
public interface ImageLoader {

    Object preloadImage(String url, Continuation<? super Unit> completion);
}
