/*
 * Hosts the app's navigation graph and shows a loading overlay: a blurred snapshot of the screen
 * with a spinning indicator on top. showLoading() blocks touches at once and posts the overlay on
 * the handler after the given delay. hideLoading() drops any pending post, hides both views, stops
 * the spin and lets touches through again. onCreate must run before either call, because it sets
 * the graph and builds the animator. Saved state is restored only after a configuration change.
 */
package live.cupcake.android.netwa.core.infrastructure.container

import android.animation.ObjectAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import image.blur.Blur
import io.whats.log.R
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.structure.LoadingView
import live.cupcake.android.utils.extension.gone
import live.cupcake.android.utils.extension.visible
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import kotlin.LazyThreadSafetyMode.NONE

class ContainerActivity : AppCompatActivity(R.layout.container), LoadingView {

    /**
     * hideLoading() and onDestroy() clear every pending message on this handler, so anything else
     * posted here would be dropped as well.
     */
    private val handler: Handler = Handler()

    /** The container layout's views that the overlay uses. */
    private val root: View get() = findViewById<View>(R.id.root)!!
    /**
     * Each getter calls findViewById on every access, and the !! throws if the view is not yet in
     * the layout.
     */
    private val blur: ImageView get() = findViewById<ImageView>(R.id.blur)!!
    private val loading: View get() = findViewById<View>(R.id.loading)!!
    /**
     * Read from Koin on first use under a named qualifier; NONE skips locking, so it is meant for
     * main-thread access only.
     */
    private val afterAuthDestinationId: Int by lazy(NONE) {
        get<Int>(qualifier = named(AFTER_AUTH_DESTINATION_ID))
    }
    private val appGraphId: Int by lazy(NONE) {
        get<Int>(qualifier = named(APP_GRAPH_ID))
    }

    /**
     * Set in onCreate; calling hideLoading() or showLoading() before that throws because it is
     * still uninitialized.
     */
    private lateinit var loadingAnimator: ObjectAnimator

    private fun initLoadingAnimator() {
        // From 0 to 360 degrees over 1000 ms, repeated forever with a linear interpolator, this
        // gives one full turn per second at constant speed and no easing between turns.
        loadingAnimator = ObjectAnimator.ofFloat(
            loading,
            View.ROTATION,
            0f,
            360f
        )
        loadingAnimator.duration = 1000L
        loadingAnimator.repeatCount = ObjectAnimator.INFINITE
        loadingAnimator.interpolator = LinearInterpolator()
    }

    override fun hideLoading() {
        // A show still waiting for its delay is dropped too.
        handler.removeCallbacksAndMessages(null)
        loading.gone()
        blur.gone()
        window.clearFlags(FLAG_NOT_TOUCHABLE)
        // Cancelling leaves the view at its current angle, and the next start() begins again from
        // 0.
        loadingAnimator.cancel()
    }

    /**
     * Each call posts another runnable, and one hideLoading() removes all of them.
     */
    override fun showLoading(delay: Long) {
        // Touches are blocked at once, even before the delayed overlay appears; hideLoading()
        // clears the flag.
        window.setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE)
        handler.postDelayed({
            // Blurs the root layout into the blur view
            val blurBuilder = Blur.with(this)
            blurBuilder.setRadius(20)
            blurBuilder.setSampling(9)
            blurBuilder.async()
            blurBuilder.onto(root).into(blur)
            blur.visible()
            loading.visible()
            loadingAnimator.start()
        }, delay)
    }

    fun showOverlay() = showLoading()

    fun hideOverlay() = hideLoading()

    fun closeContainer() = hideLoading()

    /** The overlay stays while the Google sign-in activity is up. */
    fun requestSignIn() = showOverlay()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is true only if the last instance saved state while changing configuration.
        // Otherwise null is passed, so fragments and their back stack are not restored and
        // navigation starts from the graph's start.
        if (savedInstanceState?.getBoolean(CONFIG_CHANGE_KEY) == true) {
            super.onCreate(savedInstanceState)
        } else {
            super.onCreate(null)
        }
        // The graph gets the after-auth destination as its start argument, wrapped in NullableInt
        // under the "destination" key.
        val bundle = bundleOf(
            DESTINATION_ARGUMENT_KEY to NullableInt(afterAuthDestinationId)
        )
        (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .navController
            .setGraph(appGraphId, bundle)
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.white)))
        // This runs after super.onCreate has inflated the layout, which the loading view lookup
        // needs.
        initLoadingAnimator()
    }

    override fun onDestroy() {
        // A show still waiting for its delay is dropped, so it doesn't hold this activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // isChangingConfigurations is true when the activity is being rebuilt, for example on
        // rotation, and false when it is saved for the background.
        outState.putBoolean(CONFIG_CHANGE_KEY, isChangingConfigurations)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val CONFIG_CHANGE_KEY = "was_config_change_extra"
        private const val AFTER_AUTH_DESTINATION_ID = "after_auth_destination_id"
        private const val APP_GRAPH_ID = "app_graph_id"
        private const val DESTINATION_ARGUMENT_KEY = "destination"
    }
}
