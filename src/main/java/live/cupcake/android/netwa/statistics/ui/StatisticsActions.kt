package live.cupcake.android.netwa.statistics.ui

import androidx.lifecycle.LiveData

/**
 * Screen-level actions; loading is the observable flag backing showLoading and hideLoading.
 */
interface StatisticsActions {
    val loading: LiveData<Boolean>

    fun onBack()
    fun showLoading()
    fun hideLoading()
    fun showEmpty()
    fun setStatus(status: Int)
    fun setRefreshing(loading: Boolean)
    fun onRetry()
    fun refresh()
}
