/*
 * Holds the data-bound view of one tracking profile row. It is inflated from
 * tracking_profiles_item through create. On unbind it drops the switch listener and any pending
 * avatar image load, so a recycled row keeps nothing from its previous profile.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import io.whats.log.R
import lib.android.base.ui.recycler.BaseViewHolder
import live.cupcake.android.netwa.databinding.TrackingProfilesItemBinding
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.utils.GlideUtils

class TrackingProfileViewHolder(itemBinding: TrackingProfilesItemBinding) :
        BaseViewHolder<TrackingProfile, TrackingProfileListener, TrackingProfilesItemBinding>(itemBinding) {

    override fun unbind() {
        super.unbind()
        with(viewBinding) {
            // Stops switch changes made while the row is rebound from reaching the previous
            // profile's listener.
            toggleSwitch.setOnCheckedChangeListener(null)
            // The request manager is null when the row's activity is destroyed, and then the clear
            // is skipped.
            GlideUtils.getRequestManager(root)?.clear(avatarImage)
        }
    }

    companion object {
        /**
         * The row is inflated with attachToRoot false; RecyclerView attaches it itself.
         */
        fun create(parent: ViewGroup): TrackingProfileViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)

            val itemBinding =
                    DataBindingUtil.inflate<TrackingProfilesItemBinding>(layoutInflater, R.layout.tracking_profiles_item, parent, false)

            return TrackingProfileViewHolder(itemBinding)
        }
    }
}
