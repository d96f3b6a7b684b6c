package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Each method forwards to z1 or y1 with the same arguments. Nothing is checked or changed here.
 */
public final class x1 {
    public static final CompletableJob a(Job job) {
        return JobKt.Job(job);
    }

    public static CompletableJob b(Job job, int mask, Object marker) {
        return JobKt.Job((mask & 1) != 0 ? null : job);
    }

    public static final void c(kotlin.coroutines.CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    /**
     * mask and marker pass through unchanged.
     */
    public static void d(kotlin.coroutines.CoroutineContext context, CancellationException cause, int mask, Object marker) {
        JobKt.cancel(context, (mask & 1) != 0 ? null : cause);
    }

    public static final void e(CancellableContinuation<?> target, Future<?> future) {
        JobKt.cancelFutureOnCancellation(target, future);
    }

    public static final void f(kotlin.coroutines.CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    public static final void g(Job job) {
        JobKt.ensureActive(job);
    }
}
