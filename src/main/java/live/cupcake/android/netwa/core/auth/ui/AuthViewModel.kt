/*
 * A fragment that logs in, registers a push token and then moves on to a destination given in its
 * arguments, once write storage permission is granted. The flow starts in onCreate when permission
 * is already held, or in onRequestPermissionsResult after requestStoragePermission. startAuthFlow
 * runs on fragmentScope under exceptionHandler, which reports any failure and shows a dialog that
 * cannot be dismissed; its button starts the flow again. On success the flow posts to the
 * navigation LiveData. That LiveData is observed only between onStart and onStop, and LiveData
 * keeps its last value, so a value posted while the fragment is stopped is handled at the next
 * onStart.
 */
package live.cupcake.android.netwa.core.auth.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import io.sentry.SentryLevel
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import io.whats.log.R.anim as AnimRes
import io.whats.log.R.layout as Layout
import io.whats.log.R.string as Strings
import live.cupcake.android.netwa.common.databinding.AuthBinding
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.ui.base.BaseFragment
import live.cupcake.android.utils.ErrorReporter
import live.cupcake.android.utils.NullableInt
import org.koin.android.ext.android.inject
import timber.log.Timber

internal class AuthViewModel : BaseFragment<AuthBinding>(), AuthView {
    override val layoutId: Int = Layout.auth

    override val loading = MutableLiveData<Boolean>(false)

    private val authUseCase: AuthUseCase by inject()
    private val errorReporter: ErrorReporter by inject()
    private val navigation = MutableLiveData<Unit>()

    /**
     * Reports the failure at warning level and keeps the short id it returns. Because the
     * coroutine may fail off the main thread, the dialog is shown through a new launch on the main
     * dispatcher.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        val shortId = errorReporter.captureException(exception, SentryLevel.WARNING)
        scope.launch(dispatchers.main) {
            showError(exception, shortId)
        }
    }

    private fun startAuthFlow() {
        // Off the main thread and from onCreate on, before the view scopes exist.
        fragmentScope.launch(exceptionHandler) {
            withDelay {
                authUseCase.login()
                // registerPushToken catches its own failures, so a push token problem never stops
                // navigation.
                registerPushToken()
                // postValue rather than setValue, because this block runs off the main thread.
                navigation.postValue(Unit)
            }
        }
    }

    private fun showError(e: Throwable, shortId: String) {
        // When the fragment is no longer attached to an activity, no dialog is shown and the flow
        // stays stopped.
        val context = this.activity ?: return
        // SSLHandshakeException is a subclass of IOException, so it has to be checked first.
        // Otherwise a handshake failure would get the network dialog and never the date settings
        // one. Only the generic message includes the short id from the error reporter.
        when (e) {
            is SSLHandshakeException -> showDateSettingsDialog(context)
            is IOException -> showRetryDialog(
                context,
                Strings.splash_network_error_title,
                getString(Strings.splash_network_error_message)
            )
            else -> showRetryDialog(
                context,
                Strings.splash_error_title,
                getString(Strings.splash_error_message, shortId)
            )
        }
    }

    private fun showDateSettingsDialog(context: Context) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(Strings.splash_error_title)
        dialogBuilder.setMessage(Strings.splash_error_date)
        // With cancel disabled, the positive button is the only way out, and it restarts the flow.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton(Strings.splash_correct) { _: DialogInterface, _: Int ->
            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            // Tries again, so the user finds the flow going on when back from the settings.
            startAuthFlow()
        }
        dialogBuilder.create().show()
    }

    private fun showRetryDialog(context: Context, @StringRes title: Int, message: String) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton(Strings.splash_try_again) { _: DialogInterface, _: Int ->
            startAuthFlow()
        }
        dialogBuilder.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasStoragePermission()) {
            startAuthFlow()
        } else {
            loading.value = true
        }
    }

    /**
     * Every listed permission must be granted. With the single entry here, the result depends only
     * on write external storage.
     */
    private fun hasStoragePermission(): Boolean =
        STORAGE_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }

    internal suspend fun registerPushToken() {
        runCatching {
            val instance = FirebaseInstanceId.getInstance()
            // Tasks.await blocks the calling thread until the instance id task completes. It
            // throws if the task fails, and runCatching then turns that failure into a log line.
            val token = Tasks.await(instance.instanceId).token
            authUseCase.registerToken(token)
        }.onFailure(Timber::e)
    }

    override fun requestStoragePermission() {
        requestPermissions(STORAGE_PERMISSIONS, STORAGE_PERMISSIONS_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first grant result is checked, which covers the one requested permission. A
        // denial or an empty result leaves the flow unstarted.
        if (requestCode == STORAGE_PERMISSIONS_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startAuthFlow()
    }

    override fun onStart() {
        super.onStart()
        // A new observer is added on each start. onStop removes it, so observers do not pile up
        // across start and stop cycles.
        navigation.observe(viewLifecycleOwner, Observer {
            val navOptions = NavOptions.Builder().apply {
                setEnterAnim(AnimRes.nav_default_enter_anim)
                setExitAnim(AnimRes.nav_default_exit_anim)
                setPopEnterAnim(AnimRes.nav_default_pop_enter_anim)
                setPopExitAnim(AnimRes.nav_default_pop_exit_anim)
                // Pops the current destination inclusively, which takes this screen off the back
                // stack so Back does not return to it.
                findNavController().currentDestination?.let { destination ->
                    setPopUpTo(destination.id, true)
                }
            }.build()
            // Reads the target id from the "destination" NullableInt argument. It throws if the
            // argument or its value is missing, and the full arguments bundle is passed on to the
            // target.
            val destination = arguments?.getParcelable<NullableInt>("destination")?.value
                ?: throw RuntimeException("Required \"value\" is missing")
            findNavController().navigate(
                destination, arguments, navOptions
            )
        })
    }

    override fun onStop() {
        super.onStop()
        navigation.removeObservers(viewLifecycleOwner)
    }

    private companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this request apart from others.
         */
        const val STORAGE_PERMISSIONS_REQUEST_CODE = 101

        val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
