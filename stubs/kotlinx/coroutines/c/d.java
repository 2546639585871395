// Stand-in for the shortened MutexKt: a(locked, ...) is Mutex(locked).
package kotlinx.coroutines.c;

import kotlinx.coroutines.sync.MutexKt;

public final class d {

    public static b a(boolean locked, int defaults, Object unused) {
        return new b(MutexKt.Mutex((defaults & 1) == 0 && locked));
    }
}
