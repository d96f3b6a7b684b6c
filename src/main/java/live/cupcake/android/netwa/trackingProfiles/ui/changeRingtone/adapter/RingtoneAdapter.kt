/*
 * Shows ringtones as a single-choice list on top of BaseAdapter, with rows inflated from
 * tracking_profiles_change_ringtone_item. Rows are bound with an inner listener instead of the
 * caller's. A tap first moves the selection and rebinds the affected rows, then passes the
 * ringtone on to the caller. No row stores its checked state: every bind works it out again by
 * comparing the row's item with the selected ringtone.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import io.whats.log.R
import lib.android.base.ui.recycler.BaseAdapter
import lib.android.base.ui.recycler.BaseViewHolder
import live.cupcake.android.netwa.databinding.TrackingProfilesChangeRingtoneItemBinding
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone

/**
 * The ringtones as a single-choice list: a tapped row becomes [selectedRingtone] and is reported
 * to the listener.
 */
class RingtoneAdapter(selected: Ringtone, private val listener: RingtoneClickListener) :
    BaseAdapter<Ringtone, RingtoneClickListener, RingtoneAdapter.ViewHolder>(listener) {

    var selectedRingtone: Ringtone = selected
        private set

    /**
     * Rebinds the row that was checked and the tapped row. For example, with index 2 selected, a
     * tap on index 5 refreshes rows 2 and 5, so 2 unchecks and 5 checks.
     */
    private val selection = object : RingtoneClickListener {
        override fun onClicked(ringtone: Ringtone) {
            // Read before the selection changes, because afterwards indexOf would find the new
            // ringtone.
            val previous = items.indexOf(selectedRingtone)
            selectedRingtone = ringtone
            notifyItemChanged(previous)
            notifyItemChanged(items.indexOf(ringtone))
            listener.onClicked(ringtone)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.tracking_profiles_change_ringtone_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], selection)
        holder.viewBinding.title.isChecked = items[position] == selectedRingtone
    }

    override fun calculateDiff(updated: List<Ringtone>) = object : DiffUtil.Callback() {
        override fun getOldListSize() = items.size
        override fun getNewListSize() = updated.size
        // Rows count as the same item when the ringtones are equal, and as unchanged while their
        // titles match.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = items[oldItemPosition] == updated[newItemPosition]
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            items[oldItemPosition].title == updated[newItemPosition].title
    }

    class ViewHolder(binding: TrackingProfilesChangeRingtoneItemBinding) :
        BaseViewHolder<Ringtone, RingtoneClickListener, TrackingProfilesChangeRingtoneItemBinding>(binding)
}
