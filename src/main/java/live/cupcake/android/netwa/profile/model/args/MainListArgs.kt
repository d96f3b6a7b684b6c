package live.cupcake.android.netwa.profile.model.args

import live.cupcake.android.netwa.profile.model.ProfileSource

/**
 * The profile panel as the list of tracked profiles opens it.
 */
enum class MainListArgs(val source: ProfileSource) { DEFAULT(ProfileSource.MainList) }
