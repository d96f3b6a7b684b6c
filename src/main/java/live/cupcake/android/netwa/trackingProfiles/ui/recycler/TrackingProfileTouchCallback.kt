/*
 * Lets the user reorder profile rows by dragging them up or down, with swiping turned off. Each
 * move closes the row's swipe layout and reports the source and target adapter positions to the
 * DragListener. When the gesture returns to idle, onDragEnded fires.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.recycler

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import lib.android.base.ui.recycler.DragListener
import kotlin.math.sign

class TrackingProfileTouchCallback
(
    private val dragListener: DragListener
) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Closes a row opened by swiping before it moves, so it is not dragged while open.
        if (source.itemView is SwipeLayout) (source.itemView as SwipeLayout).close()
        dragListener.onItemMoved(source.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // Auto-scroll while dragging past an edge is a fixed 10 px per call, ignoring distance and
        // elapsed time. Example: -35 px out of bounds gives -10, 40 gives 10, and 0 gives 0, which
        // stops scrolling.
        return 10 * sign(viewSizeOutOfBounds.toFloat()).toInt()
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // ACTION_STATE_IDLE arrives after the dragged row is released, so the listener can act on
        // the final order once rather than on every move.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) dragListener.onDragEnded()
    }
}
