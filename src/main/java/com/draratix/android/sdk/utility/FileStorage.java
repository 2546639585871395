package com.draratix.android.sdk.utility;

import android.content.Context;

/**
 * One file of text in the app's files folder.
 */
public interface FileStorage {

    Object write(Context context, String contents, kotlin.c.d<? super Boolean> completion);

    Object read(Context context, kotlin.c.d<? super String> completion);

    Object delete(Context context, kotlin.c.d<? super Boolean> completion);
}
