// Stand-in for the shortened SuspendLambda: the coroutine bodies' base class.
package kotlin.c.b.a;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class l extends SuspendLambda implements kotlin.c.d<Object> {

    public l(int arity, kotlin.c.d<Object> completion) {
        super(arity, completion);
    }

    public abstract kotlin.c.d<kotlin.q> create(Object value, kotlin.c.d<?> completion);
}
