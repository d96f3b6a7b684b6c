package live.cupcake.android.netwa.trackingProfiles.ui

import android.content.ComponentCallbacks
import live.cupcake.android.utils.BuildInfo

/**
 * BuildInfo is resolved per call, so each invoke repeats the lookup.
 */
class UtilsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: p.b.b.j.a?,
    private val parameters: (() -> Any?)?
): () -> BuildInfo {
    override fun invoke(): BuildInfo =
        p.b.a.a.a.a.a(callbacks).c().h().g(BuildInfo::class, qualifier, parameters)
}
