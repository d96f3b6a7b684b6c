package kotlinx.coroutines.z2;

import kotlin.c0.c.p_2;
import kotlin.v;

/**
 * A single forwarder: a returns whatever e.a builds from block.
 */
public final class d {
    public static final <T> b<T> a(p_2<? super c<? super T>, ? super kotlin.a0.d<? super v>, ? extends Object> block) {
        return e.a(block);
    }
}
