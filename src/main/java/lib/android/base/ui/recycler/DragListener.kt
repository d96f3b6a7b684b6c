package lib.android.base.ui.recycler

/**
 * Told of each step of a row drag, and once when the row is released.
 */
interface DragListener {
    fun onItemMoved(from: Int, to: Int)

    fun onDragEnded()
}
