package live.cupcake.android.netwa.statistics.ui.filter.toggle

import android.content.Context
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import lib.android.base.ui.recycler.BaseViewHolder

import androidx.core.view.isVisible

import live.cupcake.android.netwa.databinding.IntervalsBaseBinding
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.ui.interval.adapter.ChildIntervalAdapter
import live.cupcake.android.netwa.statistics.ui.interval.adapter.ChildIntervalBindings

/**
 * ViewHolder representing a single grouped time interval.
 *
 * This class manages the binding of a [TimeIntervalCollection] to its layout,
 * including child interval rendering and interaction states like
 * selection, expansion, and contraction.
 *
 * It also serves as the [ChildIntervalBindings] of the adapter
 * that renders the child intervals.
 */
class GroupViewHolder(viewBinding: IntervalsBaseBinding,) : BaseViewHolder<
        TimeIntervalCollection,
        GroupClickListener,
        IntervalsBaseBinding
        >(viewBinding), ChildIntervalBindings {

    /**
     * Binds the given [TimeIntervalCollection] to the UI, applying
     * all visual states and setting up listeners.
     *
     * @param getItem lambda to retrieve the current [TimeIntervalCollection].
     * @param context [Context] used for resolving resources and strings.
     * @param payloads list of partial update payloads for partial rebinds.
     */
    fun bind(
        getItem: () -> TimeIntervalCollection,
        context: Context,
        payloads: List<Any>,
    ) {
        // An empty payload list means a full bind. Otherwise only the flagged visual states are
        // changed.
        if (payloads.isEmpty()) bindGroup(getItem, context) else applyPayloads(getItem(), payloads)
    }

    private fun bindGroup(
        getItem: () -> TimeIntervalCollection,
        context: Context,
    ) {
        // This press state belongs to this bind. Binding again installs new listeners, which
        // replace the old ones, so the state starts fresh.
        var isLongPressed = false
        var longView: TextView? = null

        /* set on listener */
        viewBinding.container.setOnLongClickListener {
            if (getItem().isSingleInterval) {
                // expand the view in the group
                longView = if (viewBinding.title.visibility == View.VISIBLE) viewBinding.title else viewBinding.shortInterval
                animateLongInterval(expand = true, longView)
                viewBinding.root.setBackgroundResource(
                    io.whats.log.R.drawable.group_item_selected
                )
                isLongPressed = true
            } else {
                // notify the click listener
                viewBinding.viewModel?.onGroupLongClick(getItem())
            }
            // Returning true consumes the long click.
            true
        }

        // The press counts as released on UP, CANCEL or HOVER_EXIT, so a cancelled gesture also
        // collapses the view.
        viewBinding.container.setOnTouchListener { _, event ->
            val isReleased = event.action == MotionEvent.ACTION_UP
                    || event.action == MotionEvent.ACTION_CANCEL
                    || event.action == MotionEvent.ACTION_HOVER_EXIT

            if (getItem().isSingleInterval) {
                if (isLongPressed && isReleased) {
                    animateLongInterval(expand = false, longView)
                    viewBinding.root.setBackgroundResource(
                        io.whats.log.R.drawable.group_item_unselected
                    )
                    // Cleared so the next press picks the currently visible view again.
                    longView = null
                    isLongPressed = false
                }
            }

            // Returns false so the view still handles the touch, which keeps long-click detection
            // working.
            false
        }

        /* Setup intervals in this group */
        val adapter = ChildIntervalAdapter(this, context)
        viewBinding.intervals.adapter = adapter
        // A single-interval group shows no child rows. Its interval goes into longInterval
        // instead, and the text is null if the list is empty.
        if (getItem().isSingleInterval) {
            adapter.setItems(
                emptyList()
            )
            val onlyInterval = getItem().intervals.firstOrNull()
            viewBinding.longInterval.text = onlyInterval?.toLongDisplayString(context)
        } else {
            adapter.setItems(
                getItem().intervals
            )
        }
        viewBinding.shortInterval.text = getItem().toRangeSummary(context)

        // The full bind restores the expandable state from isLocked with false. The payload
        // handlers make the same calls with true.
        if (getItem().isLocked) {
            viewBinding.expandableContainer.expand(false)
        } else {
            viewBinding.expandableContainer.collapse(false)
        }

        if (getItem().isMarked) {
            animateTotalTime(true)
            viewBinding.root.setBackgroundResource(
                io.whats.log.R.drawable.group_item_selected
            )
        } else {
            viewBinding.root.setBackgroundResource(
                io.whats.log.R.drawable.group_item_unselected
            )
            animateTotalTime(false)
        }
    }

    private fun animateLongInterval(
        expand: Boolean,
        view: View?,
    ) {
        val transition = Fade().apply {
            duration = 200
        }
        // The transition must begin before the visibility changes below so that they fade over 200
        // ms.
        TransitionManager.beginDelayedTransition(viewBinding.container, transition)
        viewBinding.longInterval.visibility = if (expand) View.VISIBLE else View.GONE
        if (view != null) {
            view.isVisible = !expand
        }
    }

    private fun animateTotalTime(isChecked: Boolean) {
        val transition = Fade().apply {
            duration = 200
        }
        TransitionManager.beginDelayedTransition(viewBinding.container, transition)
        viewBinding.title.visibility = if (isChecked) View.VISIBLE else View.GONE
        // totalTime and shortInterval are always shown one at a time.
        viewBinding.shortInterval.visibility = if (isChecked) View.GONE else View.VISIBLE
    }

    // Each entry must be a List produced by getChangePayload; merged updates give several, and
    // they are applied in order.
    private fun applyPayloads(
        item: TimeIntervalCollection,
        payloads: List<Any>
    ) {
        payloads.flatMap { it as List<GroupedIntervalPayload?> }.forEach { payload ->
            if (payload == null) return@forEach
            when (payload) {
                GroupedIntervalPayload.SELECTED -> {
                    // update background for interval selected
                    viewBinding.root.setBackgroundResource(
                        io.whats.log.R.drawable.group_item_selected
                    )
                }

                GroupedIntervalPayload.NOT_SELECTED -> {
                    // update background for interval not-selected
                    viewBinding.root.setBackgroundResource(
                        io.whats.log.R.drawable.group_item_unselected
                    )
                }

                GroupedIntervalPayload.EXPANDED -> {
                    // update ui because the group was expanded
                    if (!item.isSingleInterval) {
                        viewBinding.expandableContainer.expand(true)
                    }
                    // This overrides a NOT_SELECTED applied just before, so [NOT_SELECTED,
                    // EXPANDED] ends with the selected background.
                    viewBinding.root.setBackgroundResource(
                        io.whats.log.R.drawable.group_item_selected
                    )
                    animateTotalTime(isChecked = true)
                }

                GroupedIntervalPayload.COLLAPSED -> {
                    // update ui because the group was collapsed
                    viewBinding.expandableContainer.collapse(true)
                    // The background follows isMarked, since this payload may arrive without a
                    // selection change.
                    if (item.isMarked) {
                        viewBinding.root.setBackgroundResource(
                            io.whats.log.R.drawable.group_item_selected
                        )
                    } else {
                        viewBinding.root.setBackgroundResource(
                            io.whats.log.R.drawable.group_item_unselected
                        )
                    }
                    animateTotalTime(isChecked = false)
                }
            }
        }
    }

    companion object {

        /**
         * Factory method for creating a [GroupViewHolder] instance.
         *
         * @param parent The parent [ViewGroup] used for inflating the view.
         * @return A fully initialized [GroupViewHolder].
         */
        fun create(
            parent: ViewGroup
        ) = GroupViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                io.whats.log.R.layout.statistics_item_group,
                parent,
                false
            )
        )
    }
}
