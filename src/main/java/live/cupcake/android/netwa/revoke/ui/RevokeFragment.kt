/*
 * Shows the user's agreement and lets them revoke it. On creation the fragment loads the agreement
 * through the injected use case under a loading indicator and publishes its text through the
 * status LiveData. Confirming the revoke dialog runs the revoke use case, also under loading, and
 * then finishes the host activity.
 */
package live.cupcake.android.netwa.revoke.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import io.whats.log.R
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.ui.base.BaseFragment
import live.cupcake.android.netwa.databinding.RevokeBinding
import live.cupcake.android.netwa.revoke.domain.contract.RevokeUseCase
import org.koin.android.ext.android.inject

class RevokeFragment : BaseFragment<RevokeBinding>(), RevokeView {

    override val layoutId = R.layout.revoke
    private val status = MutableLiveData<String>()
    override fun getStatus() = status

    private val useCase: RevokeUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLicenseAgreement()
    }

    override fun showRevokeDialog() {
        val revokeDialog = AlertDialog.Builder(requireContext()).create()

        revokeDialog.setTitle(R.string.settings_revoke_title)
        revokeDialog.setMessage(requireContext().getString(R.string.settings_revoke_message))

        revokeDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.settings_revoke_cancel)) { dialog, _ ->
            dialog.dismiss()
        }

        // Revokes the agreement, then closes the screen
        revokeDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.settings_revoke_sure)) { _, _ ->
            scope.launch {
                withLoading {
                    useCase.revoke()
                }
                // The fragment may be detached by the time revoke returns, so a missing activity
                // is skipped rather than dereferenced.
                activity?.finish()
            }
        }

        // Only the two buttons close the dialog, so a stray tap outside cannot skip the choice.
        revokeDialog.setCanceledOnTouchOutside(false)
        revokeDialog.show()
        // The dialog's buttons exist only after show(), so their colours must be set after it.
        revokeDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(),
            R.color.black
        ))
        revokeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(),
            R.color.thunderbird
        ))
    }

    private fun setupLicenseAgreement() {
        // The view's scope does not exist yet in onCreate: the fragment's, on the main thread.
        fragmentScope.launch(dispatchers.main) {
            withLoading {
                val agreement = useCase.getAgreement()
                status.value = agreement.agreement
            }
        }
    }

}
