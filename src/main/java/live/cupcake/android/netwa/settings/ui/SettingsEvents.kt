/*
 * Callbacks for the settings screen's buttons and content, each one implemented by
 * SettingsViewModel.
 */
package live.cupcake.android.netwa.settings.ui

internal interface SettingsEvents {
    fun onSubscribeClicked()

    fun onSupportClicked()
    fun onBackClicked()
    fun onDevSettingsClicked()
    fun onSocialClicked()
    fun showSettingsContent()
    fun onAboutClicked()
}
