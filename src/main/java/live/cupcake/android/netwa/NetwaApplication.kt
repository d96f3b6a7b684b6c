package live.cupcake.android.netwa

import android.app.Application
import live.cupcake.android.netwa.core.infrastructure.exception.ErrorActivity
import live.cupcake.android.netwa.di.AppModule
import live.cupcake.android.netwa.appinfo.AppInfoModule
import live.cupcake.android.netwa.di.LastSeenModule
import live.cupcake.android.netwa.di.LicenseAgreementModule
import live.cupcake.android.netwa.prompt.PromptModule
import live.cupcake.android.netwa.subscription.di.SubscriptionModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The Application named in the manifest: starts Koin with every module of the app.
 */
class NetwaApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // A test host creates a new Application for each test in one process: the Koin of the
        // previous one is stopped first.
        stopKoin()
        startKoin {
            androidContext(this@NetwaApplication)
            modules(NetwaModule.module, AppModule.getModule(), LastSeenModule.module, LicenseAgreementModule.module, AppInfoModule.module, SubscriptionModule.module, PromptModule.module)
        }
        // An uncaught error opens the crash screen, then goes on to the previous handler, which
        // ends this process on a device (the crash screen runs in a process of its own).
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            startActivity(ErrorActivity.createIntent(this, throwable))
            previous?.uncaughtException(thread, throwable)
        }
    }
}
