// Stand-in for the shortened IntrinsicsKt: a() is COROUTINE_SUSPENDED.
package kotlin.c.a;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class b {

    public static Object a() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
