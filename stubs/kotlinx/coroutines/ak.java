// Stand-in for the shortened CoroutineScopeKt: a(scope, context) is scope + context, a(block, d) is coroutineScope.
package kotlinx.coroutines;

public final class ak {

    public static aj a(aj scope, kotlin.c.g context) {
        kotlin.c.g combined = scope.getCoroutineContext().plus(context);
        return () -> combined;
    }

    public static Object a(kotlin.e.a.m block, kotlin.c.d completion) {
        return CoroutineScopeKt.coroutineScope(h.block(block), completion);
    }
}
