// Stand-in for the shortened ArraysKt: a(...) is joinToString, each set bit of the mask taking that default.
package kotlin.a;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class c {

    public static String a(byte[] bytes, CharSequence separator, CharSequence prefix, CharSequence postfix,
                           int limit, CharSequence truncated, kotlin.e.a.b transform, int defaults, Object unused) {
        return ArraysKt.joinToString(bytes,
                (defaults & 1) != 0 ? ", " : separator,
                (defaults & 2) != 0 ? "" : prefix,
                (defaults & 4) != 0 ? "" : postfix,
                (defaults & 8) != 0 ? -1 : limit,
                (defaults & 16) != 0 ? "..." : truncated,
                (defaults & 32) != 0 ? null : (Function1) transform);
    }
}
