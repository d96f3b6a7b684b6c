package live.cupcake.android.netwa

import com.google.gson.Gson
import io.whats.log.R
import live.cupcake.android.netwa.core.infrastructure.exception.ExceptionViewModel
import live.cupcake.android.netwa.exception.interactor.ExceptionInteractorImpl
import live.cupcake.android.netwa.exception.interactor.port.ExceptionInteractor
import live.cupcake.android.netwa.ui.viewmodel.ErrorViewModel
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.ConnectivityChecker
import live.cupcake.android.utils.DispatcherProvider
import live.cupcake.android.utils.ErrorReporter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.net.InetSocketAddress

/**
 * The app's own definitions for what no other module holds. Settings are read from system
 * properties, so that runs and tests point them at this machine.
 */
object NetwaModule {
    /** The reachability probe of ConnectivityChecker, "host:port". */
    const val PROBE_SETTING = "netwa.probe"

    val module = module {
        single { BuildInfo(get()) }
        single { ErrorReporter(get()) }
        single { DispatcherProvider() }
        single { Gson() }
        factory {
            val (host, port) = System.getProperty(PROBE_SETTING, "8.8.8.8:53").split(":")
            ConnectivityChecker(get(), InetSocketAddress(host, port.toInt()))
        }

        single(named("app_graph_id")) { R.navigation.main }
        single(named("after_auth_destination_id")) { R.id.tracking_profiles }
        single(named("exception_nav_id")) { R.id.exception }
        single(named("min_loading_duration")) { 500 }
        single(named("DELAY_BEFORE_PROMPT")) { 1000L }
        single(named("support_link_qualifier")) { androidContext().getString(R.string.support_link) }

        viewModel { ExceptionViewModel() }
        viewModel { ErrorViewModel() }
        factory<ExceptionInteractor> {
            ExceptionInteractorImpl(get(), androidContext(), get(), R.id.subscription, get(named("support_link_qualifier"))) {}
        }

        // network, security, session, user and login

        // tracked profiles, input, settings, licence agreement, revoke

        // statistics

        // subscription

        // push notifications
    }
}
