package com.draratix.android.sdk.preload;

import android.content.Context;

import java.io.Closeable;

/**
 * The files of the preloaded assets, named by the hex digest of the asset's name.
 */
public interface PreloadStore extends Closeable {

    Object initialize(kotlin.c.d<? super kotlin.q> completion);

    Object deleteAll(kotlin.c.d<? super Boolean> completion);

    Object hasFile(String filename, kotlin.c.d<? super Boolean> completion);

    Object readFile(String filename, Context context, kotlin.c.d<? super String> completion);

    Object deleteFile(String filename, kotlin.c.d<? super Boolean> completion);
}
