/*
 * Shows a dialog that cannot be cancelled, built from the AlertConfig passed in navigation
 * arguments. The NOTIFICATION type inflates a custom layout with its own buttons. Any other type
 * uses the standard AlertDialog buttons. Every button click writes its action into the
 * ExceptionViewModel it shares with the host activity, so whoever observes that value decides what
 * happens next.
 */
package live.cupcake.android.netwa.infrastructure.exception

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import io.whats.log.R
import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig
import live.cupcake.android.netwa.core.exception.domain.model.AlertType
import live.cupcake.android.netwa.core.infrastructure.exception.ExceptionViewModel
import live.cupcake.android.netwa.databinding.ExceptionBinding
import live.cupcake.android.utils.DispatcherProvider
import live.cupcake.android.utils.extension.copyToClipBoard
import live.cupcake.android.utils.extension.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ExceptionDialogFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so the action set by a button click reaches observers outside
     * this fragment.
     */
    private val viewModel: ExceptionViewModel by sharedViewModel()
    private val dispatcherProvider: DispatcherProvider by inject()
    private val navArgs: ExceptionDialogFragmentArgs by navArgs()

    private fun createNotificationDialog(config: AlertConfig): AlertDialog {
        val binding: ExceptionBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.exception, null, false)
        // Each button block is set up only when its action is non-null. Clicks on these
        // custom-view buttons only publish the action and do not dismiss the dialog themselves.
        config.mainAction?.let { action ->
            binding.action.show()
            binding.actionButton.apply {
                text = action.text
                setOnClickListener {
                    viewModel.actions.value = action
                }
            }
        }
        config.dismissAction?.let { action ->
            binding.dismiss.show()
            binding.dismissButton.apply {
                text = action.text
                setOnClickListener {
                    viewModel.actions.value = action
                }
            }
        }

        return AlertDialog.Builder(requireContext()).apply {
            setTitle(config.title)
            setMessage(config.message)
            setView(binding.root)
        }.create()
    }

    private fun createAlertDialog(config: AlertConfig): AlertDialog {
        val dismissAction = config.dismissAction
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(config.title)
            setMessage(config.message)
            // Standard dialog buttons dismiss the dialog after their listener runs, so publishing
            // the action and closing happen together.
            setNegativeButton(dismissAction?.text) { _, _ ->
                viewModel.actions.value = dismissAction
            }
            config.mainAction?.let { action ->
                setPositiveButton(action.text) { _, _ ->
                    config.clipboardContent?.let {
                        this@ExceptionDialogFragment.context?.also { context ->
                            context.copyToClipBoard(it.content, it.message, dispatcherProvider.main())
                        }
                    }
                    viewModel.actions.value = action
                }
            }
        }.create()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config = navArgs.config
        // Every type other than NOTIFICATION, including any added later, gets the standard alert
        // layout.
        return if (config.type == AlertType.NOTIFICATION) {
            createNotificationDialog(config)
        } else {
            createAlertDialog(config)
        }.apply {
            // Both flags are needed: isCancelable blocks the back press and
            // setCanceledOnTouchOutside blocks taps outside the dialog.
            this@ExceptionDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }
}
