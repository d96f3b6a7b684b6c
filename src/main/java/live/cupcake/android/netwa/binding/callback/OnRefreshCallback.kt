package live.cupcake.android.netwa.binding.callback

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A binding's pull-to-refresh listener: hands the refresh to the binding with the id of its source.
 */
class OnRefreshCallback(private val listener: Listener, private val sourceId: Int) : SwipeRefreshLayout.OnRefreshListener {
    interface Listener {
        fun onCallbackRefresh(sourceId: Int)
    }

    override fun onRefresh() = listener.onCallbackRefresh(sourceId)
}
