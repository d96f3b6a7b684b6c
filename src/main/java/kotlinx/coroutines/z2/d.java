package kotlinx.coroutines.z2;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.Unit;

/**
 * A single forwarder: a returns whatever e.a builds from block.
 */
public final class d {
    public static final <T> Flow<T> a(Function2<? super FlowCollector<? super T>, ? super kotlin.coroutines.Continuation<? super Unit>, ? extends Object> block) {
        return FlowKt.flow(block);
    }
}
