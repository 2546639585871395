// Stand-in for the shortened CoroutineContextKt: a(scope, context) is newCoroutineContext.
package kotlinx.coroutines;

public final class ad {

    public static kotlin.c.g a(aj scope, kotlin.c.g context) {
        return new kotlin.c.g(CoroutineContextKt.newCoroutineContext(h.scope(scope), context.context));
    }
}
