/*
 * Draws one TimeInterval row with its short text, and sizes the row and picks its background by
 * whether it is last. Touching the row swaps in a selected background until release or cancel. A
 * long press fades in the long text, which goes back to the short text when the touch ends. Each
 * bind installs new listeners that share one local flag, so a recycled view never carries press
 * state over from an earlier item.
 */
package live.cupcake.android.netwa.statistics.ui.interval.adapter

import android.content.Context
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import io.whats.log.R
import lib.android.base.ui.recycler.BaseViewHolder
import live.cupcake.android.netwa.databinding.IntervalBaseBinding
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval

class ChildIntervalViewHolder(
    viewBinding: IntervalBaseBinding
) : BaseViewHolder<TimeInterval, ChildIntervalBindings, IntervalBaseBinding>(viewBinding) {

    companion object {
        fun create(parent: ViewGroup): ChildIntervalViewHolder {
            return ChildIntervalViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.statistics_item_child,
                    parent,
                    false
                )
            )
        }
    }

    fun bind(item: TimeInterval, context: Context, isLast: Boolean) {
        viewBinding.apply {
            longInterval.text = item.toLongDisplayString(context)
            shortInterval.text = item.toDisplayString(context)
            // These are the values for a row that is not last.
            var height = ChildIntervalDimensions.rowHeight
            var paddingBottom = 0
            var contentBackground = R.drawable.table_child
            // The last row is lastRowHeight tall and uses the height difference as bottom padding.
            // With 54dp and 41dp, that gives 13dp of padding under the 41dp of content.
            if (isLast) {
                height = ChildIntervalDimensions.lastRowHeight
                paddingBottom = ChildIntervalDimensions.lastRowBottomPadding
                contentBackground = R.drawable.table_child_last
            }
            // Height, padding and background are set on every bind, so a recycled view that moves
            // between last and non-last positions is always reset.
            content.layoutParams.height = height
            content.setPadding(
                content.paddingLeft,
                content.paddingTop,
                content.paddingRight,
                paddingBottom
            )
            content.setBackgroundResource(contentBackground)
            // Both listeners below capture this flag, which marks whether the current gesture
            // became a long press.
            var hasLongPress = false

            // A long press shows the long interval text until the touch ends
            content.setOnLongClickListener {
                hasLongPress = true
                updateIntervalVisibility(true)
                // Returning false leaves the long click unconsumed.
                return@setOnLongClickListener false
            }
            content.setOnTouchListener { _, event ->
                when (event.action) {
                    // The pressed background uses the last-row drawable when isLast is true.
                    MotionEvent.ACTION_DOWN -> updateSelectedBackground(isLast)
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        updateBackground(isLast)
                        // The long text is hidden again only if a long press showed it.
                        if (hasLongPress) {
                            updateIntervalVisibility(false)
                        }
                        // The flag is cleared so the next gesture starts fresh.
                        hasLongPress = false
                    }
                }
                // Returning false lets the view's own touch handling run, which is what detects
                // the long press and calls the listener above.
                return@setOnTouchListener false
            }
        }
    }

    private fun updateSelectedBackground(isLast: Boolean) {
        if (isLast) {
            viewBinding.content.setBackgroundResource(R.drawable.table_child_last_selected)
        } else {
            viewBinding.content.setBackgroundResource(R.drawable.table_child_selected)
        }
    }

    private fun updateIntervalVisibility(visible: Boolean) {
        val fade = Fade()
        fade.duration = 200
        // The transition has to start before the visibility changes so that the swap fades over
        // 200 ms instead of jumping.
        TransitionManager.beginDelayedTransition(viewBinding.content, fade)
        viewBinding.longInterval.visibility = if (visible) View.VISIBLE else View.GONE
        // The two texts are always set opposite to each other, so exactly one of them shows.
        viewBinding.shortInterval.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * This restores the normal background that bind chose for this row's position.
     */
    private fun updateBackground(isLast: Boolean) {
        if (isLast) {
            viewBinding.content.setBackgroundResource(R.drawable.table_child_last)
        } else {
            viewBinding.content.setBackgroundResource(R.drawable.table_child)
        }
    }
}
