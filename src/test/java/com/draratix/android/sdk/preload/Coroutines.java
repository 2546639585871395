package com.draratix.android.sdk.preload;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.ay;
import kotlinx.coroutines.bq;

/**
 * Drives suspend calls from the tests and the example, and waits for launched jobs.
 */
final class Coroutines {

    private Coroutines() {
    }

    // Runs one suspend call to its end through the stubs' runBlocking and hands back its result.
    static Object await(SuspendCall call) throws InterruptedException {
        return kotlinx.coroutines.h.a(ay.c(), (scope, continuation) -> {
            try {
                return call.call((kotlin.c.d) continuation);
            } catch (Exception exception) {
                throw Coroutines.<RuntimeException>rethrow(exception);
            }
        });
    }

    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    interface SuspendCall {
        Object call(kotlin.c.d completion) throws Exception;
    }

    // Waits until every job launched under the given job has ended.
    static void settle(bq job) throws InterruptedException {
        for (Iterator<bq> children = job.i().a(); children.hasNext(); ) {
            CountDownLatch ended = new CountDownLatch(1);
            children.next().job.invokeOnCompletion(cause -> {
                ended.countDown();
                return kotlin.Unit.INSTANCE;
            });
            if (!ended.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("a launched job did not end");
            }
        }
    }
}
