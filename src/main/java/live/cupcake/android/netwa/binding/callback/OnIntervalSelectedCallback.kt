package live.cupcake.android.netwa.binding.callback

import live.cupcake.android.netwa.statistics.ui.view.clockPie.OnIntervalSelectedListener

/**
 * A binding's clock listener: hands the selected slice index to the binding with the id of its
 * source.
 */
class OnIntervalSelectedCallback(private val listener: Listener, private val sourceId: Int) : OnIntervalSelectedListener {
    interface Listener {
        fun onCallbackIntervalSelected(sourceId: Int, i: Int)
    }

    override fun onIntervalSelected(i: Int) = listener.onCallbackIntervalSelected(sourceId, i)
}
