package lib.android.base.ui.recycler

/**
 * The payload of a changed row: its item before and after.
 */
data class ItemChange<T>(val old: T, val new: T)
