/*
 * Base fragment that inflates a data-binding layout, binds itself into that layout as the
 * viewModel variable, and runs coroutines in scopes tied to its lifecycle. One scope lives from
 * onCreate to onDestroy. Three more, on the default, main and IO dispatchers, are rebuilt in each
 * onCreateView and cancelled in onDestroyView, so view work stops when the view goes. Every scope
 * shares one exception handler, which passes uncaught failures down onError, handleException and
 * handleError. showLoadingWhile and its two wrappers drive the activity's loading indicator when
 * the activity is a LoadingView.
 */
package live.cupcake.android.structure

import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.ExperimentalTime
import kotlin.time.measureTimedValue
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import live.cupcake.android.BR
import live.cupcake.android.utils.DispatcherProvider
import live.cupcake.android.utils.autoCleared
import org.koin.android.ext.android.getKoin
import timber.log.Timber

abstract class ViewBindingFragment<V : ViewDataBinding>: Fragment() {

    /**
     * Resolved from Koin on first read. NONE mode adds no locking, so that first read should
     * happen on a single thread.
     */
    protected val injectedDispatchers: DispatcherProvider by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    /**
     * Reading either scope before it exists throws UninitializedPropertyAccessException: viewScope
     * is created in onCreateView and fragmentScope in onCreate.
     */
    protected lateinit var viewScope: CoroutineScope
    protected lateinit var fragmentScope: CoroutineScope

    /** The screens read the dispatchers under these names too. */
    val dispatchers: DispatcherProvider get() = injectedDispatchers
    val dispatcherProvider: DispatcherProvider get() = injectedDispatchers
    fun dispatcherProvider(): DispatcherProvider = injectedDispatchers

    /**
     * Per view, on the main dispatcher: the screens' own work, which updates views. The screens
     * read it under these names.
     */
    lateinit var mainScope: CoroutineScope
    val scope: CoroutineScope get() = mainScope
    val viewModelScope: CoroutineScope get() = mainScope
    fun mainScope(): CoroutineScope = mainScope
    fun viewLifecycleScope(): CoroutineScope = mainScope
    fun getCoroutineScope(): CoroutineScope = mainScope

    /** Per view, on the IO dispatcher. */
    lateinit var ioScope: CoroutineScope

    /**
     * Uncaught coroutine failures enter here and pass on to handleException, then to handleError,
     * so overriding one link replaces every link below it.
     */
    protected open fun onError(throwable: Throwable) = handleException(throwable)

    open fun handleException(throwable: Throwable) = handleError(throwable)

    /** Shows the error to the user; BaseFragment shows it as the exception dialog. */
    open fun handleError(throwable: Throwable) {
        Timber.e(throwable)
    }

    /**
     * Subclasses override this or layoutResId to choose the layout inflated in onCreateView; both
     * default to 0.
     */
    @get:LayoutRes
    protected open val layoutId: Int get() = layoutResId

    @get:LayoutRes
    protected open val layoutResId: Int get() = 0

    /**
     * Milliseconds, read through loadingDelay. It serves both as the showLoading delay in
     * withDelay and as the minimum wait in showLoadingWhile; 0 turns both off.
     */
    open val minLoadingDuration: Int = 0

    protected open val loadingDelay: Int get() = minLoadingDuration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts every subclass in to the options menu callbacks.
        setHasOptionsMenu(true)
        fragmentScope = CoroutineScope(SupervisorJob() + injectedDispatchers.Default + exceptionHandler)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Each new view gets fresh scopes, because onDestroyView cancelled the previous ones.
        // SupervisorJob keeps one failed child from cancelling its siblings.
        viewScope = CoroutineScope(SupervisorJob() + injectedDispatchers.Default + exceptionHandler)
        mainScope = CoroutineScope(SupervisorJob() + injectedDispatchers.Main + exceptionHandler)
        ioScope = CoroutineScope(SupervisorJob() + injectedDispatchers.io() + exceptionHandler)
        // Lifts the StrictMode disk-read check only while the layout inflates, then restores the
        // earlier policy.
        val oldPolicy = StrictMode.allowThreadDiskReads()
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        StrictMode.setThreadPolicy(oldPolicy)
        return viewBinding.root
    }

    override fun onDestroy() {
        fragmentScope.cancel()
        (activity as? LoadingView)?.hideLoading()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewScope.cancel()
        mainScope.cancel()
        ioScope.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layouts reach the fragment's own members through the viewModel variable. The view's
        // lifecycle owner lets LiveData bindings stop along with the view.
        viewBinding.setVariable(BR.viewModel, this@ViewBindingFragment)
        viewBinding.lifecycleOwner = viewLifecycleOwner
    }

    var viewBinding: V by autoCleared()
    val binding: V get() = viewBinding

    fun navigate(directions: NavDirections) {
        // NavController throws IllegalArgumentException when the directions are not valid from the
        // current destination, for example after a repeated tap; this logs it instead of letting
        // it propagate.
        try {
            findNavController().navigate(directions)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    /**
     * Passes no start delay to showLoading; withDelay below passes loadingDelay instead.
     */
    @OptIn(ExperimentalTime::class)
    suspend fun <T> withLoading(block: suspend () -> T): T = showLoadingWhile(block = block)

    @OptIn(ExperimentalTime::class)
    protected suspend fun <T> withDelay(block: suspend () -> T): T = showLoadingWhile(loadingDelay.toLong(), block)

    // Shows the loading indicator while block runs and keeps it for at least loadingDelay ms.
    @ExperimentalTime
    protected suspend fun <T> showLoadingWhile(delay: Long = 0, block: suspend () -> T): T {
        // Runs on the main dispatcher, because views may only change there, whatever dispatcher
        // the caller is on.
        withContext(injectedDispatchers.Main) {
            (activity as? LoadingView)?.showLoading(delay)
        }
        val executionTime = measureTimedValue {
            block()
        }
        // Waits out the rest of loadingDelay. With 500 and a 200 ms block it waits 300 ms; with an
        // 800 ms block the value is -300, and delay returns at once.
        delay(loadingDelay - executionTime.duration.inWholeMilliseconds)
        withContext(injectedDispatchers.Main) {
            (activity as? LoadingView)?.hideLoading()
        }
        // Returns the block's result, not the measured time.
        return executionTime.value
    }

    /**
     * Put into every scope, so uncaught exceptions from launched coroutines reach onError.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onError(exception)
        }
    }
}
