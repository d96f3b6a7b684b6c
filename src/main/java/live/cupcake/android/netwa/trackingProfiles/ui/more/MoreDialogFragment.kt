/*
 * Shows a bottom sheet for one profile, read from the "profile" parcelable argument. The fragment
 * binds itself as the layout's viewModel variable, so the layout can call its click methods.
 * Either choice is posted to the MoreDialogViewModel shared with the host activity through Koin,
 * and the sheet then closes at once.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.whats.log.R
import live.cupcake.android.BR
import live.cupcake.android.netwa.databinding.TrackingProfilesMoreBinding
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The "more" menu of a profile (argument "profile"): copy its number, or change its ringtone.
 */
class MoreDialogFragment : BottomSheetDialogFragment() {

    private val viewModel: MoreDialogViewModel by sharedViewModel()

    /**
     * Read again on every access; throws when there are no arguments or no "profile" entry.
     */
    private val profile: TrackingProfile get() = requireArguments().getParcelable("profile")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<TrackingProfilesMoreBinding>(inflater, R.layout.tracking_profiles_more, container, false)
            .apply { setVariable(BR.viewModel, this@MoreDialogFragment) }
            .root

    fun onCopyClicked() = choose(CopyDialogAction(profile.phone))

    fun onEditClicked() = choose(EditDialogAction(profile))

    /**
     * The action is typed Any, so whoever reads actions must check its class to tell copy from
     * edit.
     */
    private fun choose(action: Any) {
        viewModel.actions.value = action
        dismiss()
    }
}
