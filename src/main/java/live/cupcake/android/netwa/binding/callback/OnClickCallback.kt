package live.cupcake.android.netwa.binding.callback

import android.view.View

/**
 * A binding's click listener: hands the click to the binding with the id of its source.
 */
class OnClickCallback(private val listener: Listener, private val sourceId: Int) : View.OnClickListener {
    interface Listener {
        fun onCallbackClick(sourceId: Int, view: View)
    }

    override fun onClick(view: View) = listener.onCallbackClick(sourceId, view)
}
