package live.cupcake.android.netwa.statistics.ui

import androidx.lifecycle.LiveData

/**
 * Screen actions called by StatisticsBinding; loading drives the pull-to-refresh spinner.
 */
interface StatisticsActions {
    val loading: LiveData<Boolean>

    fun onBack()
    fun refresh()
    fun toggleDatePicker()
    fun onDateConfirmClick()
    fun onIntervalSelected(index: Int)
    fun setDaySelected(isDay: Boolean)
    fun onDateChanged()
    fun onHelpClick()
}
