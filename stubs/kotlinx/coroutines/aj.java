// Stand-in for the shortened CoroutineScope.
package kotlinx.coroutines;

public interface aj {

    kotlin.c.g getCoroutineContext();
}
