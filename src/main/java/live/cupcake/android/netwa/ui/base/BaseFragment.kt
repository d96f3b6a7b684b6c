package live.cupcake.android.netwa.ui.base

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.whats.log.R.anim as AnimRes
import live.cupcake.android.netwa.exception.interactor.port.ExceptionInteractor
import live.cupcake.android.netwa.core.exception.domain.model.Dismiss
import live.cupcake.android.netwa.core.exception.domain.model.ExceptionAction
import live.cupcake.android.netwa.core.exception.domain.model.NavigateTo
import live.cupcake.android.netwa.core.exception.domain.model.OpenUrl
import live.cupcake.android.netwa.core.infrastructure.exception.ExceptionViewModel
import live.cupcake.android.structure.LoadingView
import live.cupcake.android.structure.ViewBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named

/**
 * BaseFragment extends [ViewBindingFragment] and shows errors as an exception alert,
 * then handles the action chosen in that alert.
 *
 * @param V: Generic Type which should be a subclass of ViewDataBinding, which has reference to all views in the fragment's
 * layout, enabling binding of data sets to it.
 *
 */
abstract class BaseFragment<V : ViewDataBinding> : ViewBindingFragment<V>() {

    // Lazy initialization of exceptionAlertUseCase
    private val exceptionAlertUseCase: ExceptionInteractor by inject()

    // Shared with the hosting activity
    private val exceptionViewModel: ExceptionViewModel by sharedViewModel()


    /**
     * Koin resolves these named values on first access, and throws if no definition with that
     * qualifier exists.
     */
    override val minLoadingDuration: Int by inject(named("min_loading_duration"))

    private val exceptionNavId: Int by inject(named("exception_nav_id"))


    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    }

    /**
     * Called for each action from exceptionViewModel.actions, which is shared with the activity. The
     * observer only receives actions while this fragment is at least started.
     */
    private fun handleAction(action: ExceptionAction) {
        when (action) {
            is Dismiss -> findNavController().popBackStack()
            is OpenUrl -> openUrl(action.url)
            is NavigateTo -> {
                val navOptions = NavOptions.Builder()
                    .setEnterAnim(AnimRes.rtl_nav_enter)
                    .setExitAnim(AnimRes.rtl_nav_exit)
                    .setPopEnterAnim(AnimRes.rtl_nav_pop_enter)
                    .setPopExitAnim(AnimRes.rtl_nav_pop_exit)
                    .build()
                // The destination comes from the action and gets no arguments.
                findNavController().navigate(action.id, null, navOptions)
            }
        }
    }


    /**
     * Handles error scenarios that exist in the [Throwable] object.
     *
     * Gets the alert config for the [Throwable], observes the actions chosen in the alert
     * and navigates to the exception screen with that config.
     *
     * @param throwable: The [Throwable] object which needs to be handled.
     */
    override fun handleError(throwable: Throwable) {
        scope.launch(dispatcherProvider.backgroundDispatcher) {
            val alertConfig = exceptionAlertUseCase.getAlertConfig(throwable)

            // LiveData.observe and navigation must be called on the main thread, so hiding the
            // loader, registering the observer and navigating switch to uiDispatcher. The config
            // lookup stays on the background dispatcher.
            withContext(dispatcherProvider.uiDispatcher) {
                (activity as? LoadingView)?.hideLoading()
                // Set up the action observer before navigation
                exceptionViewModel.actions.observe(this@BaseFragment, Observer { action ->
                    handleAction(action)
                })
                // The exceptionNavId destination receives the alert config under the key "config".
                findNavController().navigate(
                    exceptionNavId,
                    bundleOf("config" to alertConfig)
                )
            }
        }
    }
}
