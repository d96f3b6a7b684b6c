/*
 * Shows the social network chooser and turns each button callback into a SocialNetworkType.
 * selectType wraps that type in an InputModule and passes it to the parent fragment. If the parent
 * is not a ProfileFragmentFactory, the as? cast yields null and the click does nothing.
 */
package live.cupcake.android.netwa.socialnetwork.ui

import io.whats.log.R
import live.cupcake.android.netwa.ui.base.BaseFragment
import live.cupcake.android.netwa.databinding.SocialNetworkBinding
import live.cupcake.android.netwa.profiles.domain.model.InputModule
import live.cupcake.android.netwa.profile.ui.ProfileFragmentFactory
import live.cupcake.android.netwa.socialnetwork.domain.model.SocialNetworkType

class SocialNetworkFragment : BaseFragment<SocialNetworkBinding>(), SocialNetworkCallbacks {

    override val layoutId = R.layout.social_network

    // Hands the chosen network to the parent fragment, if it is the profile screen
    fun selectType(type: SocialNetworkType) =
        (parentFragment as? ProfileFragmentFactory)?.openWithInput(InputModule(socialNetworkType = type))

    /**
     * Each handler maps its button to one enum value: WA, TG or VK.
     */
    override fun onWhatsAppClicked() {
        selectType(SocialNetworkType.WA)
    }

    override fun onTelegramClicked() {
        selectType(SocialNetworkType.TG)
    }

    override fun onVkClicked() {
        selectType(SocialNetworkType.VK)
    }

}
