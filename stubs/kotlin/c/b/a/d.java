// Stand-in for the shortened ContinuationImpl: the suspend methods' own continuations.
package kotlin.c.b.a;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class d extends ContinuationImpl implements kotlin.c.d<Object> {

    public d(kotlin.c.d<Object> completion) {
        super(completion);
    }
}
