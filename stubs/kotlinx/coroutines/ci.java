// Stand-in for the shortened SupervisorKt: a(...) is SupervisorJob(parent).
package kotlinx.coroutines;

public final class ci {

    public static bq a(bq parent, int defaults, Object unused) {
        return new bq(SupervisorKt.SupervisorJob((defaults & 1) != 0 || parent == null ? null : parent.job));
    }
}
