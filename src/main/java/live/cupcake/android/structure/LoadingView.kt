/*
 * Contract an activity implements so that its fragments can show and hide its loading indicator.
 */
package live.cupcake.android.structure

interface LoadingView
{
    fun showLoading(delay: Long = 0)
    fun hideLoading()
}
