/*
 * Fragment behind the settings screen that handles each SettingsEvents callback by navigating,
 * opening a link, swapping a profile fragment into its container or showing an About dialog. Its
 * repository and build info come from Koin injection, and onViewCreated reveals the developer
 * button for debug builds only. The About path first loads the app name in a coroutine. It then
 * switches to the main dispatcher before building the dialog, whose copy button puts that same
 * text on the clipboard.
 */
package live.cupcake.android.netwa.settings.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import io.whats.log.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.ui.base.BaseFragment
import live.cupcake.android.netwa.appinfo.repository.contract.AppInfoContract
import live.cupcake.android.netwa.databinding.SettingsBinding
import live.cupcake.android.netwa.profile.model.ProfileSource
import live.cupcake.android.netwa.profile.ui.ProfileFragmentFactory
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.extension.ClipboardHelper
import live.cupcake.android.utils.extension.show
import org.koin.android.ext.android.inject

internal class SettingsViewModel : BaseFragment<SettingsBinding>(), SettingsEvents {
    override val layoutId: Int = R.layout.settings

    private val infoRepository: AppInfoContract by inject()

    private val appConfig: BuildInfo by inject()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupDevButton()
    }

    /**
     * Only ever shows the button; in other builds it keeps whatever visibility the layout gives
     * it.
     */
    private fun setupDevButton() {
        if (appConfig.isDebug) {
            viewBinding.dev.show()
        }
    }

    /**
     * OK only dismisses the dialog, while the negative button copies appInfo, the same text shown
     * as the message.
     */
    private fun showAboutDialog(appInfo: String) {
        val builder = AlertDialog.Builder(requireContext())
        val dialog = builder.create()
        // A plain TextView is used as the title so it can be centred with a fixed size, colour and
        // padding.
        val dialogTitle = TextView(requireContext(), null).apply {
            setText(R.string.settings_about_title)
            gravity = Gravity.CENTER
            textSize = 22f
            setTextColor(Color.BLACK)
            setPadding(0, 20, 0, 20)
        }
        dialog.setCustomTitle(dialogTitle)
        dialog.setMessage(appInfo)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.ok),
            DismissClickListener
        )
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(R.string.settings_copy),
            DialogInterface.OnClickListener { dialog, which ->
                context?.let {
                    ClipboardHelper.copy(
                        context = it,
                        text = appInfo,
                        message = getString(R.string.settings_copied),
                        dispatcher = dispatchers.main()
                    )
                }
            })
        // A tap outside the dialog no longer closes it, so it closes through its buttons or back.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The message view exists only once the dialog is shown.
        (dialog.findViewById<View>(android.R.id.message) as? TextView)
            ?.gravity = Gravity.CENTER
    }

    private fun openLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun onSubscribeClicked() {
        navigate(SettingsNavigation.toSubscription())
    }

    override fun onSupportClicked() {
        val url = getString(R.string.support_link)
        openLink(url)
    }

    /**
     * When the fragment has no activity, this evaluates to Unit and does nothing.
     */
    override fun onBackClicked() = activity?.onBackPressed() ?: Unit

    override fun onDevSettingsClicked() {
        navigate(SettingsNavigation.toSettingsDev())
    }

    override fun onSocialClicked() {
        val url = getString(R.string.social_link)
        openLink(url)
    }

    override fun showSettingsContent() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // The same enter and exit animations serve both the forward replace and the back-stack
        // pop.
        fragmentTransaction.setCustomAnimations(
            R.anim.btt_nav_enter, R.anim.btt_nav_exit,
            R.anim.btt_nav_enter, R.anim.btt_nav_exit
        )
        val profileFragment =
            ProfileFragmentFactory.newInstance(ProfileSource.Settings)
        fragmentTransaction.replace(R.id.container, profileFragment)
        // Putting the transaction on the back stack lets back remove the profile fragment and
        // restore the earlier content.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onAboutClicked() {
        // The repository call runs in the scope's context, and the dialog is built on main because
        // it creates views.
        getCoroutineScope().launch {
            val appInfo = infoRepository.getAppName()
            withContext(dispatchers.main()) {
                showAboutDialog(appInfo)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
