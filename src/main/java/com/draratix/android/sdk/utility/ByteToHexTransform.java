package com.draratix.android.sdk.utility;

import kotlin.jvm.functions.Function1;

/**
 * Turns a byte into its two lower-case hex digits.
 */
public final class ByteToHexTransform implements Function1 {

    public static final ByteToHexTransform INSTANCE = new ByteToHexTransform();

    private ByteToHexTransform() {
    }

    @Override
    public Object invoke(Object value) {
        return String.format("%02x", (Byte) value);
    }
}
