package com.draratix.android.sdk.utility;

/**
 * Turns a byte into its two lower-case hex digits.
 */
public final class ByteToHexTransform implements kotlin.e.a.b {

    public static final ByteToHexTransform INSTANCE = new ByteToHexTransform();

    private ByteToHexTransform() {
    }

    @Override
    public Object invoke(Object value) {
        return String.format("%02x", (Byte) value);
    }
}
