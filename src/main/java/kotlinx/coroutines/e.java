package kotlinx.coroutines;

/**
 * Static entry points. Each method passes its arguments unchanged to the matching method on g_2 or
 * f and returns that result as is.
 */
public final class e {
    public static final <T> q0<T> a(h0 scope, kotlin.a0.g_2 context, k0 start, kotlin.c0.c.p_2<? super h0, ? super kotlin.a0.d<? super T>, ? extends Object> block) {
        return g_2.a(scope, context, start, block);
    }

    /**
     * mask and marker are forwarded untouched. This overload adds no handling of its own.
     */
    public static q0 b(h0 scope, kotlin.a0.g_2 context, k0 start, kotlin.c0.c.p_2 block, int mask, Object marker) {
        return g_2.b(scope, context, start, block, mask, marker);
    }

    public static final u1 c(h0 scope, kotlin.a0.g_2 context, k0 start, kotlin.c0.c.p_2<? super h0, ? super kotlin.a0.d<? super kotlin.v>, ? extends Object> block) {
        return g_2.c(scope, context, start, block);
    }

    public static u1 d(h0 scope, kotlin.a0.g_2 context, k0 start, kotlin.c0.c.p_2 block, int mask, Object marker) {
        return g_2.d(scope, context, start, block, mask, marker);
    }

    /**
     * Unlike g, this takes no continuation and returns T directly from f.a.
     */
    public static final <T> T e(kotlin.a0.g_2 context, kotlin.c0.c.p_2<? super h0, ? super kotlin.a0.d<? super T>, ? extends Object> block) {
        return f.a(context, block);
    }

    public static Object f(kotlin.a0.g_2 context, kotlin.c0.c.p_2 block, int mask, Object marker) {
        return f.b(context, block, mask, marker);
    }

    public static final <T> Object g(kotlin.a0.g_2 context, kotlin.c0.c.p_2<? super h0, ? super kotlin.a0.d<? super T>, ? extends Object> block, kotlin.a0.d<? super T> continuation) {
        return g_2.e(context, block, continuation);
    }
}
