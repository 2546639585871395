package com.draratix.android.sdk.preload;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Drives suspend calls from the tests and the example, and waits for launched jobs.
 */
final class Coroutines {

    private Coroutines() {
    }

    // Runs one suspend call to its end through runBlocking and hands back its result.
    static Object await(SuspendCall call) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getDefault(), (scope, continuation) -> {
            try {
                return call.call(continuation);
            } catch (Exception exception) {
                throw Coroutines.<RuntimeException>rethrow(exception);
            }
        });
    }

    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    interface SuspendCall {
        Object call(Continuation completion) throws Exception;
    }

    // Waits until every job launched under the given job has ended.
    static void settle(Job job) throws InterruptedException {
        for (Iterator<Job> children = job.getChildren().iterator(); children.hasNext(); ) {
            CountDownLatch ended = new CountDownLatch(1);
            children.next().invokeOnCompletion(cause -> {
                ended.countDown();
                return Unit.INSTANCE;
            });
            if (!ended.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("a launched job did not end");
            }
        }
    }
}
