package live.cupcake.android.netwa.profile.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import io.whats.log.R
import live.cupcake.android.netwa.databinding.TranslucentBinding
import live.cupcake.android.netwa.input.ui.InputFragment
import live.cupcake.android.netwa.profile.model.ProfileSource
import live.cupcake.android.netwa.profile.model.args.MainListArgs
import live.cupcake.android.netwa.profiles.domain.model.InputModule
import live.cupcake.android.netwa.revoke.ui.RevokeFragment
import live.cupcake.android.netwa.socialnetwork.ui.SocialNetworkFragment
import live.cupcake.android.netwa.trackingProfiles.ui.TrackingProfilesViewModel
import live.cupcake.android.netwa.ui.base.BaseFragment

/**
 * A panel over its parent screen that hosts one profile flow: the network chooser and then the
 * input (add a profile), the input alone (rename one), or, from Settings, the licence agreement
 * and its revoke. Results go back to the list of tracked profiles; the panel closes when done.
 */
class ProfileFragmentFactory : BaseFragment<TranslucentBinding>() {

    override val layoutId = R.layout.translucent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.profile_content, firstFragment()).commit()
        }
    }

    private fun firstFragment(): Fragment {
        requireArguments().getParcelable<InputModule>(INPUT)?.let { return InputFragment.newInstance(it) }
        return when (requireArguments().getSerializable(SOURCE) as ProfileSource) {
            ProfileSource.MainList -> SocialNetworkFragment()
            ProfileSource.Settings -> RevokeFragment()
        }
    }

    fun openWithInput(module: InputModule) {
        childFragmentManager.beginTransaction()
            .replace(R.id.profile_content, InputFragment.newInstance(module))
            .addToBackStack(null)
            .commit()
    }

    fun onInputSaved() {
        (parentFragment as? TrackingProfilesViewModel)?.refreshProfiles()
    }

    /** The naming step takes the place of the step before it. */
    fun openRename(module: InputModule) {
        childFragmentManager.beginTransaction().replace(R.id.profile_content, InputFragment.newInstance(module)).commit()
    }

    fun onProfileCreated() {
        (parentFragment as? TrackingProfilesViewModel)?.showWaitPromptAndRefresh()
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val INPUT = "input"
        private const val SOURCE = "source"

        fun create(args: InputModule) = ProfileFragmentFactory().apply { arguments = bundleOf(INPUT to args) }

        fun create(args: MainListArgs) = newInstance(args.source)

        fun newInstance(source: ProfileSource) = ProfileFragmentFactory().apply { arguments = bundleOf(SOURCE to source) }
    }
}
