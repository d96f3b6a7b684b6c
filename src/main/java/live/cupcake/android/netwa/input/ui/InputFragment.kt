package live.cupcake.android.netwa.input.ui

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.os.bundleOf
import io.whats.log.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.databinding.InputBinding
import live.cupcake.android.netwa.input.model.InputConfig
import live.cupcake.android.netwa.input.port.InputStorage
import live.cupcake.android.netwa.infrastructure.prompt.PromptDialogFragment
import live.cupcake.android.netwa.socialnetwork.domain.model.SocialNetworkType
import live.cupcake.android.netwa.profiles.domain.model.InputModule
import live.cupcake.android.netwa.profile.ui.ProfileFragmentFactory
import live.cupcake.android.netwa.ui.base.BaseFragment
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.extension.ViewUtils
import org.koin.android.ext.android.inject

class InputFragment : BaseFragment<InputBinding>(), InputView {

    companion object {
        fun newInstance(module: InputModule) =
            InputFragment().apply {
                arguments = bundleOf(
                    "module_arg" to module
                )
            }
    }

    override val layoutResId = R.layout.input

    private val inputStorage by inject<InputStorage>()

    /**
     * Only the rename path reads this. It throws when a rename module carries no profileId.
     */
    private val profileId: Long
        get() = module.profileId
            ?: throw RuntimeException("InputViewModel's 'profileId' parameter have to be specified while isRename = true")

    private lateinit var module: InputModule

    override lateinit var inputConfig: InputConfig

    private var shouldHideKeyboardOnStop = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every other member reads module, so it must be set here. onCreate runs before
        // onViewCreated, onStart and any click, so later reads are always initialized.
        module = arguments?.getParcelable<InputModule>("module_arg")
            ?: throw RuntimeException("InputViewModel's 'module' parameter have to be specified")

        // Rename wins over network type, so a rename module shows the rename title whatever its
        // socialNetworkType. The WhatsApp screen gets a phone keypad.
        inputConfig = if (module.isRename) {
            InputConfig(
                getString(R.string.tracking_profiles_rename_title),
                getString(R.string.tracking_profiles_rename_hint),
                InputType.TYPE_CLASS_TEXT
            )
        } else if (module.socialNetworkType === SocialNetworkType.TG) {
            InputConfig(
                getString(R.string.tracking_profiles_add_telegram_profile),
                getString(R.string.tracking_profiles_add_telegram_profile_hint),
                InputType.TYPE_CLASS_TEXT
            )
        } else if (module.socialNetworkType === SocialNetworkType.WA) {
            InputConfig(
                getString(R.string.tracking_profiles_add_whats_app_profile),
                getString(R.string.tracking_profiles_add_whats_app_profile_hint),
                InputType.TYPE_CLASS_PHONE
            )
        } else if ((module.socialNetworkType === SocialNetworkType.VK)) {
            InputConfig(
                getString(R.string.tracking_profiles_add_vkontakte_profile),
                getString(R.string.tracking_profiles_add_vkontakte_profile_hint),
                InputType.TYPE_CLASS_TEXT
            )
        } else {
            throw IllegalStateException("Illegal state for input: isRename = ${module.isRename}; socialNetworkType = ${module.socialNetworkType}")
        }
    }

    override fun onOkClicked(input: String) {
        // Empty input is ignored without showing progress, so no request is made.
        if (input.isEmpty()) return

        ViewUtils.show(binding.progress)
        // The label is blanked while the progress indicator shows. handleException restores both
        // so the user can retry.
        binding.ok.text = ""

        scope.launch {
            val id = if (!module.isRename) {
                if (module.socialNetworkType === SocialNetworkType.TG) {
                    inputStorage.addTelegramProfile(input)
                } else if (module.socialNetworkType === SocialNetworkType.WA) {
                    inputStorage.addWhatsAppProfile(input)
                } else if (module.socialNetworkType === SocialNetworkType.VK) {
                    inputStorage.addVkontakteProfile(input)
                } else {
                    throw IllegalStateException("Illegal state for input: isRename = ${module.isRename}; socialNetworkType = ${module.socialNetworkType}")
                }
            } else {
                inputStorage.renameProfile(profileId, input)
            }

            (parentFragment as? ProfileFragmentFactory)?.onInputSaved()

            // For a new Telegram or WhatsApp profile, the returned id opens the rename screen, and
            // onProfileCreated is not called.
            if (module.socialNetworkType === SocialNetworkType.TG || module.socialNetworkType === SocialNetworkType.WA) {
                // A new profile is opened for naming right away
                (parentFragment as? ProfileFragmentFactory)?.openRename(InputModule(isRename = true, profileId = id))
                // Keeps onStop from hiding the keyboard while this screen hands over to the rename
                // input.
                shouldHideKeyboardOnStop = false
                return@launch
            }

            (parentFragment as? ProfileFragmentFactory)?.onProfileCreated()
        }
    }

    override fun onStart() {
        super.onStart()
        // The keyboard is raised on every start, including a return from the background.
        ViewUtils.showKeyboard(binding.text)
    }

    override fun onStop() {
        super.onStop()
        if (shouldHideKeyboardOnStop) {
            ViewUtils.hideKeyboard(binding.text)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (module.socialNetworkType === SocialNetworkType.TG || module.socialNetworkType === SocialNetworkType.WA) {
            showCopyNumberPrompt()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)
        // Runs through exceptionHandler's context to put the progress indicator and the OK label
        // back after a failed save.
        scope.launch {
            ViewUtils.hide(binding.progress)
            binding.ok.setText(R.string.ok)
        }
    }

    private fun showCopyNumberPrompt() {
        scope.launch {
            // Storage decides whether the prompt is still due. When it is not, nothing is
            // scheduled.
            if (!inputStorage.shouldShowCopyNumberPrompt()) return@launch

            // The prompt appears one second after the view is created, not at once.
            delay(1000)

            val promptDialog = PromptDialogFragment()
            promptDialog.arguments = bundleOf(
                "title" to getString(R.string.tracking_profiles_copy_number_prompt_title),
                "image" to NullableInt(R.drawable.prompt_copy_number)
            )
            promptDialog.show(childFragmentManager, null)
        }
    }
}
