/*
 * Runs the subscription screen: a fragment that loads the subscription from SubscriptionGateway in
 * onCreate, posts it to subscriptionLiveData, and fills the header and product list from that
 * LiveData once the view exists. A product tap may first show a configurable warning dialog, then
 * opens a web page or an external app or store page. Restoring purchases suspends on a Google
 * sign-in whose continuation is parked in signInContinuation and resumed from onActivityResult,
 * then verifies the account, updates the status views and shows an alert. Failures of that chain
 * reach coroutineExceptionHandler, which signs out and shows an error. Product taps read
 * purchaseWarningConfig, which is only assigned after the load in onCreate finishes.
 */
package live.cupcake.android.netwa.subscription.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import dialogs.blur.fragment.ext.withBlurDialog
import io.whats.log.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.ui.base.BaseFragment
import live.cupcake.android.netwa.ui.viewmodel.ErrorViewModel
import live.cupcake.android.netwa.ui.viewmodel.PromptResult
import live.cupcake.android.netwa.subscription.model.PurchaseWarningConfig
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct
import live.cupcake.android.netwa.subscription.model.SubscriptionStatus
import live.cupcake.android.netwa.subscription.model.SubscriptionType
import live.cupcake.android.netwa.subscription.adapter.SubscriptionAdapter
import live.cupcake.android.netwa.subscription.adapter.SubscriptionClickListener
import live.cupcake.android.netwa.core.infrastructure.container.ContainerActivity
import live.cupcake.android.netwa.core.subscription.domain.model.exception.GoogleAuthCanceledException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.GoogleAuthException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.NoInternetAccessException
import live.cupcake.android.netwa.subscription.gateway.SubscriptionGateway
import live.cupcake.android.netwa.databinding.SubscriptionBinding
import live.cupcake.android.netwa.databinding.SubscriptionDevBinding
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.ConnectivityChecker
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.extension.hide
import live.cupcake.android.utils.extension.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named

/**
 * Passed to startActivityForResult with the sign-in intent and matched in onActivityResult, so
 * only that result is routed to the waiting sign-in continuation.
 */
private const val GOOGLE_SIGN_IN_REQUEST_CODE = 101

// Status code of a sign-in cancelled by the user
private const val GOOGLE_SIGN_IN_CANCELED_STATUS = 12501

/**
 * A fragment that is its own SubscriptionViewListener and SubscriptionClickListener, so screen
 * buttons and adapter product clicks call back into this class.
 */
class SubscriptionViewModel : BaseFragment<SubscriptionBinding>(), SubscriptionViewListener,
    SubscriptionClickListener {
    override val layoutId = R.layout.subscription
    /**
     * Koin's inject is lazy, so the gateway is resolved on first use rather than at construction.
     */
    internal val subscriptionGateway by inject<SubscriptionGateway>()

    private val signInClient by inject<GoogleSignInClient>()

    private val buildInfo by inject<BuildInfo>()

    private val connectivityChecker by inject<ConnectivityChecker>()

    /**
     * Supplies isFromPush, which decides where the back-press callback goes.
     */
    private val args by navArgs<SubscriptionViewModelArgs>()

    /**
     * Activity-scoped through sharedViewModel; its errorEvent carries prompt results back here and
     * it shows generic error messages.
     */
    private val errorViewModel by sharedViewModel<ErrorViewModel>()

    /**
     * Milliseconds to wait, because it is passed to delay; with 3000 injected, the prompt appears
     * about three seconds after the check succeeds.
     */
    private val delayBeforePrompt by inject<Long>(named("DELAY_BEFORE_PROMPT"))

    /**
     * Filled once from onCreate; setupProductsList observes it twice, and onHelpClick uses a
     * non-null value as the sign that loading finished.
     */
    internal val subscriptionLiveData = MutableLiveData<Subscription>()

    /**
     * Holds the suspended awaitGoogleSignInAccount caller from the moment the sign-in screen
     * starts until its result arrives; takeSignInContinuation clears it so it is resumed at most
     * once.
     */
    private var signInContinuation: Continuation<GoogleSignInAccount>? = null

    /**
     * One-shot dev flag: set from the dev dialog and reset by the next awaitGoogleSignInAccount,
     * which then fails once.
     */
    private var simulateGoogleAuthError: Boolean = false

    /**
     * Assigned only when getSubscription returns, so it must not be read before that load
     * completes.
     */
    private lateinit var purchaseWarningConfig: PurchaseWarningConfig

    /**
     * Passes uncaught errors of the launched coroutines to [handleRestoreError]
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, e ->
            handleRestoreError(e)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // postValue hands the subscription to observers on the main thread whatever dispatcher
        // fragmentScope uses.
        fragmentScope.launch {
            val subscription = subscriptionGateway.getSubscription()
            purchaseWarningConfig = subscription.information.purchaseWarningConfig
            subscriptionLiveData.postValue(subscription)
        }

        // Registered with this fragment as owner, so it only intercepts back presses while the
        // fragment is active. Arrivals from a push go to the tracking profiles instead of
        // plain back navigation.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (args.isFromPush) {
                navigate(SubscriptionPrompts.createTrackingProfilesDirections())
            } else {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Observers and views need the view lifecycle, so list setup and the debug button wait until
     * the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showSubscriptionPrompt()

        setupProductsList()

        showDevButtonIfDebug()
    }

    /**
     * With warnings enabled, the purchase runs only from the dialog's positive button; with them
     * disabled, it runs at once.
     */
    override fun onProductClick(product: SubscriptionProduct) {
        if (purchaseWarningConfig.isEnabled) {
            val dialog: AlertDialog = AlertDialog.Builder(requireContext()).run {
                setTitle(purchaseWarningConfig.title)
                setMessage(purchaseWarningConfig.message)
                setPositiveButton(purchaseWarningConfig.nextButton) { _, _ ->
                    processProduct(product)
                }
                setNegativeButton(purchaseWarningConfig.cancelButton) { dialog, _ ->
                    dialog.dismiss()
                }
                create()
            }
            // The button colour is set after show() because AlertDialog only creates its buttons
            // when shown, so getButton would not return them earlier.
            dialog.show()
            if (purchaseWarningConfig.isNextButtonRed) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.thunderbird))
            }
        } else {
            processProduct(product)
        }
    }

    /**
     * Routes through the back-press callback from onCreate, so a push arrival goes to the tracking
     * profiles and other arrivals pop the back stack.
     */
    override fun onSubscribeClick() {
        activity?.onBackPressed()
    }

    /**
     * The loaded subscription is not used for the text; the prompt is just suppressed until
     * loading has finished.
     */
    override fun onHelpClick() {
        subscriptionLiveData.value?.let {
            val title = getString(R.string.subscription_restore_title)
            val message = getString(R.string.subscription_restore_message)
            navigate(SubscriptionPrompts.createPrompt(title, message))
        }
    }

    /**
     * Any failure here, such as a cancelled sign-in, no connection or a failed verification,
     * propagates to coroutineExceptionHandler.
     */
    override fun onRestorePurchasesClick() {
        scope.launch(coroutineExceptionHandler) {
            val account = awaitGoogleSignInAccount()
            restorePurchases(account)
        }
    }

    /**
     * Handles the result of the Google sign-in activity
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes fall through without touching the continuation, but the overlay
        // below is still hidden.
        when (requestCode) {
            // Checks request code and result code of sign in intent
            GOOGLE_SIGN_IN_REQUEST_CODE -> {
                // Any result code other than RESULT_OK fails the waiting caller with the cancel
                // exception, without parsing the intent.
                if (resultCode == Activity.RESULT_OK) {
                    handleGoogleSignInResult(data)
                } else {
                    takeSignInContinuation()?.resumeWithException(GoogleAuthCanceledException(requireContext()))
                }
            }
        }

        // Runs for every result, whatever its request code.
        scope.launch(dispatchers.main) {
            (activity as? ContainerActivity)?.hideOverlay()
        }
    }

    /**
     * Changes in the dialog apply only when OK is pressed; Cancel leaves both the flag and the
     * premium state unchanged.
     */
    override fun onDevOptionsClick() {
        // dev options: simulate a Google auth error and switch the premium flag
        val dialogLayout =
            DataBindingUtil.inflate<SubscriptionDevBinding>(
                LayoutInflater.from(context),
                R.layout.subscription_dev,
                null,
                false
            )

        // The checkboxes start from the current flag and gateway state, so pressing OK without
        // edits keeps both.
        dialogLayout.googleAuth.isChecked = simulateGoogleAuthError
        dialogLayout.restore.isChecked = subscriptionGateway.isPremium()

        AlertDialog.Builder(requireActivity()).run {
            setView(dialogLayout.root)
            setPositiveButton(R.string.ok) { _, _ ->
                simulateGoogleAuthError = dialogLayout.googleAuth.isChecked
                subscriptionGateway.setPremium(dialogLayout.restore.isChecked)
            }
            setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            create()
        }.show()
    }

    /**
     * Returns the last signed-in [GoogleSignInAccount] if it is not expired,
     * otherwise asks the user to sign in with Google.
     */
    private suspend fun awaitGoogleSignInAccount(): GoogleSignInAccount = suspendCoroutine {
        // The flag is cleared before failing, so only the next restore attempt is affected.
        if (simulateGoogleAuthError) {
            // simulate error
            simulateGoogleAuthError = false
            it.resumeWithException(GoogleAuthException(requireContext()))
            return@suspendCoroutine
        }
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
        // An absent or expired cached account forces interactive sign-in; a valid one resumes the
        // caller immediately with no UI.
        if (lastSignedInAccount == null || lastSignedInAccount.isExpired) {
            // The suspendCoroutine block is not a suspend context, so the suspending
            // requestGoogleSignIn is launched separately and given the continuation to resume
            // later.
            scope.launch {
                requestGoogleSignIn(it)
            }
        } else {
            it.resume(lastSignedInAccount)
        }
    }

    /**
     * With no connection the caller fails at once with NoInternetAccessException and no sign-in
     * screen starts.
     */
    private suspend fun requestGoogleSignIn(continuation: Continuation<GoogleSignInAccount>) {
        if (connectivityChecker.hasInternetConnection()) {
            // Stored before starting the activity, so onActivityResult always finds the
            // continuation it must resume.
            signInContinuation = continuation
            startActivityForResult(signInClient.signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE)

            scope.launch(dispatchers.main) {
                requestGoogleSignIn()
            }
        } else {
            continuation.resumeWithException(NoInternetAccessException(requireContext()))
        }
    }

    private fun handleGoogleSignInResult(data: Intent?) {
        // The listener runs when the task completes, even if it already has, so the caller resumes
        // from there.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        task.addOnCompleteListener {
            // Taken once, so the caller is resumed once; the result is read only from a
            // successful task.
            val continuation = takeSignInContinuation()
            val account = if (it.isSuccessful) it.result else null
            // A failed task or a null account fails the caller. Status
            // GOOGLE_SIGN_IN_CANCELED_STATUS maps to the cancel exception, and any other case maps
            // to GoogleAuthException.
            if (account == null) {
                val exception = it.exception
                if (exception is ApiException && exception.statusCode == GOOGLE_SIGN_IN_CANCELED_STATUS) {
                    continuation?.resumeWithException(
                        GoogleAuthCanceledException(
                            requireContext()
                        )
                    )
                } else {
                    continuation?.resumeWithException(GoogleAuthException(requireContext()))
                }
            } else {
                continuation?.resume(account)
            }
        }
    }

    /**
     * Returns the stored continuation and clears the field; a second call returns null, so a late
     * or repeated result resumes nothing, since resuming a Continuation twice throws.
     */
    private fun takeSignInContinuation() = signInContinuation.also { signInContinuation = null }

    /**
     * verifyAccount yields the subscription, and getStatus turns its expiresAt into colour,
     * activation state and a formatted expiration date that the views and alert use.
     */
    private suspend fun restorePurchases(account: GoogleSignInAccount) {
        withBlurDialog {
            val subscription = subscriptionGateway.verifyAccount(account)
            val subscriptionStatus = subscriptionGateway.getStatus(subscription.expiresAt)
            updateSubscriptionStatus(subscriptionStatus, subscription.profilesAmount)
            showSubscriptionAlert(subscriptionStatus.expirationDate, subscription.expiresAt)
        }

        // Reached only when the block completes. If it throws, this line is skipped and
        // handleRestoreError signs out instead.
        signInClient.signOut()
    }

    /**
     * Switches to the main dispatcher because it touches views, so callers may run on any
     * dispatcher. For example, an activated status with profilesAmount 3 shows the profiles text
     * built with 3 and the until date, both in the status colour; otherwise the profiles count is
     * hidden and the absence text is shown.
     */
    internal suspend fun updateSubscriptionStatus(subscriptionStatus: SubscriptionStatus, profilesAmount: Int) =
        withContext(dispatchers.main) {
            viewBinding.subscriptionValidity.setTextColor(subscriptionStatus.color)
            if (subscriptionStatus.wasActivated) {
                // show colored amount of profiles
                viewBinding.profilesAmount.show()
                viewBinding.profilesAmount.text =
                    getString(R.string.subscription_profiles, profilesAmount)
                viewBinding.profilesAmount.setTextColor(subscriptionStatus.color)
                // show date until subscription is valid
                viewBinding.subscriptionValidity.text =
                    getString(R.string.subscription_until, subscriptionStatus.expirationDate)
            } else {
                viewBinding.profilesAmount.hide()
                viewBinding.subscriptionValidity.text = getString(R.string.subscription_absence)
            }
        }

    /**
     * expiresAt of 0 means nothing was restored: the alert shows the purchase-error title with no
     * message; any other value shows the restored title and message with the expiration date.
     */
    private suspend fun showSubscriptionAlert(expirationDate: String, expiresAt: Long) {
        val title: String
        val message: String?
        if (expiresAt == 0L) {
            title = getString(R.string.subscription_purchase_error)
            message = null
        } else {
            title = getString(R.string.subscription_restored_title)
            message = getString(R.string.subscription_restored_message, expirationDate)
        }

        // Strings are resolved first; only building and showing the dialog needs the main
        // dispatcher.
        withContext(dispatchers.main) {
            AlertDialog.Builder(requireContext()).run {
                setTitle(title)
                setMessage(message)
                setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                create()
            }.show()
        }
    }

    /**
     * Signs out on every failure, matching the sign-out after a successful restore, so no sign-in
     * is left behind either way.
     */
    private fun handleRestoreError(e: Throwable) {
        signInClient.signOut()

        scope.launch {
            // Subscription errors get their own alert; mapError fails on any other.
            runCatching { handleSubscriptionException(e) }.onFailure {
                // Fallback for exceptions that handleSubscriptionException does not handle: the
                // shared error model reports the original exception with the generic unknown-error
                // text.
                errorViewModel.handleExceptionError(
                    this@SubscriptionViewModel,
                    e,
                    genericExceptionMessage = getString(R.string.exception_unknown_error)
                )
            }
        }
    }

    /**
     * The prompt appears only when checkSubscription returns true, and only after waiting
     * delayBeforePrompt.
     */
    private fun showSubscriptionPrompt() {
        scope.launch {
            if (subscriptionGateway.checkSubscription()) {
                delay(delayBeforePrompt)
                val title = getString(R.string.subscription_prompt_title)
                val message = getString(R.string.subscription_prompt_message)
                navigate(SubscriptionPrompts.createPrompt(title, message))
            }
        }
    }

    private fun setupProductsList() {
        val adapter = SubscriptionAdapter(listener = this)
        // Stable ids let the list keep item identity when SubscriptionObserver delivers a new
        // subscription.
        adapter.setHasStableIds(true)
        viewBinding.products.setAdapter(adapter)

        // Both observers are bound to the view lifecycle and dropped with the view; LiveData
        // re-delivers the latest value to a new observer, so a subscription loaded before the view
        // existed still fills it.
        subscriptionLiveData.observe(viewLifecycleOwner) { subscription ->
            viewBinding.run {
                title.text = subscription.information.helper.title
                description.text = subscription.information.helper.message
            }
        }
        subscriptionLiveData.observe(viewLifecycleOwner, SubscriptionObserver(this, adapter))
    }

    private fun showDevButtonIfDebug() {
        // viewBinding.invite is shown only in debug builds; otherwise it keeps the visibility the
        // layout gives it.
        if (buildInfo.isDebug) {
            viewBinding.invite.show()
        }
    }

    private fun processProduct(product: SubscriptionProduct) {
        // For WEB, the product's page (url) is opened. Types other than WEB and EXTERNAL_APP do
        // nothing.
        when (product.type) {
            SubscriptionType.WEB -> startActivity(Intent(Intent.ACTION_VIEW, product.url.toUri()))
            SubscriptionType.EXTERNAL_APP -> {
                purchaseWithExternalApp(product)
            }
            else -> {}
        }
    }

    private fun purchaseWithExternalApp(product: SubscriptionProduct) {
        scope.launch {
            showExternalAppPrompt(product)
        }
    }

    /**
     * An empty promptMessage selects the built-in download prompt, reached through navigation;
     * otherwise the product's own title and message are shown in an AlertDialog.
     */
    internal fun showExternalAppPrompt(product: SubscriptionProduct) {
        if (product.promptMessage.isEmpty()) {
            // no own message: offer to download the external app and wait for the prompt result
            val title = getString(R.string.subscription_download_external_app)
            val image = NullableInt(R.drawable.prompt_download_external_app)
            val button = getString(R.string.subscription_prompt_button)
            navigate(
                SubscriptionPrompts.createPrompt(
                    title = title,
                    button = button,
                    image = image
                )
            )
            // The observer removes every errorEvent observer of this view owner on its first
            // event, so it reacts once; only SUBMITTED opens the store, and any other result just
            // ends the wait.
            errorViewModel.errorEvent.observe(viewLifecycleOwner) {
                errorViewModel.errorEvent.removeObservers(viewLifecycleOwner)
                if (it == PromptResult.SUBMITTED) {
                    openStoreOrUrl(product.id, product.url)
                }
            }
        } else {
            AlertDialog.Builder(requireContext()).run {
                setTitle(product.promptTitle)
                setMessage(product.promptMessage)
                setPositiveButton(R.string.ok) { _, _ ->
                    openStoreOrUrl(product.id, product.url)
                }
                setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                create()
            }.show()
        }
    }

    private fun openStoreOrUrl(packageName: String, browserUrl: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, browserUrl.toUri()))
        }
    }
}
