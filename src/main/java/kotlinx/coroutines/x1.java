package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Each method forwards to z1 or y1 with the same arguments. Nothing is checked or changed here.
 */
public final class x1 {
    public static final u a(u1 job) {
        return z1.a(job);
    }

    public static u b(u1 job, int mask, Object marker) {
        return z1.b(job, mask, marker);
    }

    public static final void c(kotlin.a0.g_2 context, CancellationException cause) {
        z1.c(context, cause);
    }

    /**
     * mask and marker pass through unchanged.
     */
    public static void d(kotlin.a0.g_2 context, CancellationException cause, int mask, Object marker) {
        z1.d(context, cause, mask, marker);
    }

    public static final void e(k_2<?> target, Future<?> future) {
        y1.a(target, future);
    }

    public static final void f(kotlin.a0.g_2 context) {
        z1.e(context);
    }

    public static final void g(u1 job) {
        z1.f(job);
    }
}
