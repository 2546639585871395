// Stand-in for the shortened kotlin.jvm.internal.Intrinsics.
package kotlin.e.b;

import kotlin.jvm.internal.Intrinsics;

public final class l {

    public static void c(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static String a(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }
}
