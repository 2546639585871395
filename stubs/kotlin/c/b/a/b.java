// Stand-in for the shortened Boxing: a(boolean) is boxBoolean.
package kotlin.c.b.a;

import kotlin.coroutines.jvm.internal.Boxing;

public final class b {

    public static Boolean a(boolean value) {
        return Boxing.boxBoolean(value);
    }
}
