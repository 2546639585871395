// Stand-in for the shortened Job: a context that wraps a real Job.
package kotlinx.coroutines;

import java.util.Iterator;
import java.util.concurrent.CancellationException;

import kotlin.sequences.SequencesKt;

public class bq extends kotlin.c.g {

    public final Job job;

    public bq(Job job) {
        super(job);
        this.job = job;
    }

    public final Children i() {
        return new Children();
    }

    // The job's children, as the shortened Sequence hands them out.
    public final class Children {

        public Iterator<bq> a() {
            return SequencesKt.map(job.getChildren(), bq::new).iterator();
        }
    }

    public static final class a_2 {

        public static void a(bq job, CancellationException cause, int defaults, Object unused) {
            job.job.cancel((defaults & 1) != 0 ? null : cause);
        }
    }
}
