package live.cupcake.android.netwa.profile.model

/**
 * Where the profile panel is opened: from the list of tracked profiles (to add one), or from
 * Settings (the user's licence agreement and the removal of their data).
 */
enum class ProfileSource { MainList, Settings }
