package com.draratix.android.sdk.preload;

import android.content.Context;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The files of the preloaded assets, named by the hex digest of the asset's name.
 */
public interface PreloadStore extends Closeable {

    Object initialize(Continuation<? super Unit> completion);

    Object deleteAll(Continuation<? super Boolean> completion);

    Object hasFile(String filename, Continuation<? super Boolean> completion);

    Object readFile(String filename, Context context, Continuation<? super String> completion);

    Object deleteFile(String filename, Continuation<? super Boolean> completion);
}
