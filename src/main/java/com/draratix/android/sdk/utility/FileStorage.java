package com.draratix.android.sdk.utility;

import android.content.Context;

import kotlin.coroutines.Continuation;

/**
 * One file of text in the app's files folder.
 */
public interface FileStorage {

    Object write(Context context, String contents, Continuation<? super Boolean> completion);

    Object read(Context context, Continuation<? super String> completion);

    Object delete(Context context, Continuation<? super Boolean> completion);
}
