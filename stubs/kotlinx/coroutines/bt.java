// Stand-in for the shortened JobKt: a(...) is cancelChildren.
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

public final class bt {

    public static void a(bq job, CancellationException cause, int defaults, Object unused) {
        JobKt.cancelChildren(job.job, (defaults & 1) != 0 ? null : cause);
    }
}
