// Stand-in for the shortened BuildersKt: launch, withContext and runBlocking, handing on to the real ones.
package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class h {

    public static bq a(aj scope, kotlin.c.g context, CoroutineStart start, kotlin.e.a.m block, int defaults, Object unused) {
        return new bq(BuildersKt.launch(scope(scope),
                (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context.context,
                (defaults & 2) != 0 ? CoroutineStart.DEFAULT : start,
                block(block)));
    }

    public static Object a(kotlin.c.g context, kotlin.e.a.m block, kotlin.c.d completion) {
        return BuildersKt.withContext(context.context, block(block), completion);
    }

    public static Object a(kotlin.c.g context, kotlin.e.a.m block) throws InterruptedException {
        return BuildersKt.runBlocking(context.context, block(block));
    }

    static CoroutineScope scope(aj scope) {
        return () -> scope.getCoroutineContext().context;
    }

    // The real machinery hands a block a real Continuation: the block gets a kotlin.c.d that passes it on.
    static Function2 block(kotlin.e.a.m block) {
        return (Function2<CoroutineScope, Continuation<Object>, Object>) (scope, continuation) -> block.invoke(scope, new kotlin.c.d<Object>() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }
        });
    }
}
