// Stand-in for the shortened CoroutineContext: wraps a real one.
package kotlin.c;

import kotlin.coroutines.CoroutineContext;

public class g {

    public final CoroutineContext context;

    public g(CoroutineContext context) {
        this.context = context;
    }

    public final g plus(g other) {
        return new g(context.plus(other.context));
    }
}
