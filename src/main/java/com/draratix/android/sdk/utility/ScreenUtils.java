/*
 * Converts pixels to density-independent pixels by dividing by the display density and rounding.
 */
package com.draratix.android.sdk.utility;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int pxToDp(int px, Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
