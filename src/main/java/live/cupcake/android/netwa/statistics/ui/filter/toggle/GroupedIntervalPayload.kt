package live.cupcake.android.netwa.statistics.ui.filter.toggle

/**
 * Enumerates the types of partial updates that can be applied to a
 * grouped time interval list item.
 *
 * These payload values are used by the adapter’s diffing logic to
 * determine which visual state of an item needs to be rebound:
 *
 * - [SELECTED]      – The item has been marked as selected.
 * - [NOT_SELECTED]  – The item has been unselected (back to default state).
 * - [EXPANDED]      – The item has been expanded to show detailed intervals.
 * - [COLLAPSED]     – The item has been collapsed into a summary view.
 *
 * Using payloads allows RecyclerView to avoid full re-binding
 * and apply only the minimal necessary UI transitions.
 */
enum class GroupedIntervalPayload {

    /**
     * The group item has been selected by the user.
     * The adapter should update its visual state
     * to indicate the selected state (e.g. highlighted background).
     */
    SELECTED,

    /**
     * The group item has been unselected.
     * The adapter should restore its default visual state.
     */
    NOT_SELECTED,

    /**
     * The group item has been expanded to show its underlying
     * time intervals or details.
     */
    EXPANDED,

    /**
     * The group item has been collapsed to a summary view,
     * hiding its detailed sub-intervals.
     */
    COLLAPSED
}
