package live.cupcake.android.netwa

import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.ConnectivityChecker
import live.cupcake.android.utils.ErrorReporter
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
        factory {
            val (host, port) = System.getProperty(PROBE_SETTING, "8.8.8.8:53").split(":")
            ConnectivityChecker(get(), InetSocketAddress(host, port.toInt()))
        }
    }
}
