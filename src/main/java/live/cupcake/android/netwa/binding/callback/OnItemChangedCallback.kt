package live.cupcake.android.netwa.binding.callback

import live.cupcake.android.netwa.statistics.ui.view.loop.LoopView

/**
 * A binding's wheel listener: hands the new index to the binding with the id of its source.
 */
class OnItemChangedCallback(private val listener: Listener, private val sourceId: Int) : LoopView.OnItemChangedListener {
    interface Listener {
        fun onCallbackItemChanged(sourceId: Int, index: Int)
    }

    override fun onItemChanged(index: Int) = listener.onCallbackItemChanged(sourceId, index)
}
