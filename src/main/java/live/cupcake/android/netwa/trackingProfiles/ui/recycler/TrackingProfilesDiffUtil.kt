/*
 * Diffs two profile lists for the adapter. Rows are matched by id. A matched row counts as changed
 * only when its last-online text, name, push setting, avatar or ringtone differs. A changed row
 * gets a payload with its old and new profile.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import androidx.recyclerview.widget.DiffUtil
import lib.android.base.ui.recycler.ItemChange
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile

data class TrackingProfilesDiffUtil(
        private val oldList: List<TrackingProfile>,
        private val newList: List<TrackingProfile>) : DiffUtil.Callback() {

    /**
     * Only these five fields are compared, so a change to any other field of a profile does not
     * rebind the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].lastOnlinePrettified == newList[newItemPosition].lastOnlinePrettified
                && oldList[oldItemPosition].name == newList[newItemPosition].name
                && oldList[oldItemPosition].isPushNotificationEnabled == newList[newItemPosition].isPushNotificationEnabled
                && oldList[oldItemPosition].avatar == newList[newItemPosition].avatar
                && oldList[oldItemPosition].ringtone == newList[newItemPosition].ringtone
    }

    /**
     * Identity is the profile id, so a renamed profile is still the same row and is updated, not
     * replaced.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    /**
     * DiffUtil asks for a payload only for rows that match by id but differ in contents; the
     * payload carries both versions for a partial rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return ItemChange(
                oldList[oldItemPosition],
                newList[newItemPosition]
        )
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
