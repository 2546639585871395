// Stand-in for the shortened Mutex: a(owner, d) locks, a(owner) unlocks.
package kotlinx.coroutines.c;

import kotlinx.coroutines.sync.Mutex;

public final class b {

    public final Mutex mutex;

    public b(Mutex mutex) {
        this.mutex = mutex;
    }

    public Object a(Object owner, kotlin.c.d completion) {
        return mutex.lock(owner, completion);
    }

    public void a(Object owner) {
        mutex.unlock(owner);
    }
}
