// Stand-in for the shortened kotlin.coroutines.Continuation.
package kotlin.c;

import kotlin.coroutines.Continuation;

public interface d<T> extends Continuation<T> {
}
