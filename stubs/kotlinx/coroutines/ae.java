// Stand-in for the shortened CoroutineDispatcher: a context that wraps a real dispatcher.
package kotlinx.coroutines;

public class ae extends kotlin.c.g {

    public ae(CoroutineDispatcher dispatcher) {
        super(dispatcher);
    }
}
