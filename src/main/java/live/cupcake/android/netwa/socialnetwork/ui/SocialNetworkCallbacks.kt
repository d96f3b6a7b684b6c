/*
 * Declares click callbacks for the WhatsApp, Telegram and VK choices.
 */
package live.cupcake.android.netwa.socialnetwork.ui

interface SocialNetworkCallbacks {

    fun onWhatsAppClicked()

    fun onTelegramClicked()

    fun onVkClicked()
}
