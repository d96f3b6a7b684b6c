package live.cupcake.android.netwa.trackingProfiles.interactor

import live.cupcake.android.utils.BuildInfo

/**
 * The first version code of the app's other packages ("relevant" on the server) that is safe: an
 * installed one below it is offered for uninstall. BuildInfo holds no such build setting yet.
 */
internal val BuildInfo.vulnerableVersionCode: Int get() = 1
