package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks

/**
 * The value is fetched again on every invoke, and nothing is cached here.
 */
class LongProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: p.b.b.j.a?,
    private val parameters: (() -> Any?)?
) : () -> Long {
    override fun invoke(): Long =
        p.b.a.a.a.a.a(callbacks).c().h().g(Long::class, qualifier, parameters)
}
