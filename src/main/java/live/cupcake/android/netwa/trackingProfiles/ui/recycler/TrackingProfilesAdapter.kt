/*
 * Adapter for the tracking profile list. It supplies stable ids from profile ids, swaps items when
 * rows are dragged, and builds a TrackingProfilesDiffUtil from the current and updated lists for
 * diffing.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import lib.android.base.ui.recycler.BaseAdapter
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import java.util.Collections

class TrackingProfilesAdapter(listener: TrackingProfileListener) :
    BaseAdapter<TrackingProfile, TrackingProfileListener, TrackingProfileViewHolder>(listener) {

    init {
        // Stable ids come from getItemId, which uses each profile's id, so ids must be unique
        // within the list.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingProfileViewHolder {
        return TrackingProfileViewHolder.create(parent)
    }

    /**
     * Swaps the two entries and reports the row as moved from from to to. It is meant for the
     * positions that TrackingProfileTouchCallback reports during a drag.
     */
    fun move(from: Int, to: Int) {
        Collections.swap(items, from, to)
        notifyItemMoved(from, to)
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun calculateDiff(updated: List<TrackingProfile>): DiffUtil.Callback {
        return TrackingProfilesDiffUtil(items, updated)
    }
}
