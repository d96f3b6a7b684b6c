package live.cupcake.android.netwa.prompt

import android.app.NotificationManager
import java.util.Calendar
import live.cupcake.android.netwa.common.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.common.session.gateway.contract.SessionGateway
import live.cupcake.android.netwa.push.gateway.contract.PushNotificationGateway
import live.cupcake.android.netwa.prompt.repository.PromptRepositoryImpl
import live.cupcake.android.netwa.prompt.repository.contract.PromptInteractor
import live.cupcake.android.netwa.prompt.repository.contract.PromptRepository
import live.cupcake.android.netwa.prompt.interactor.PromptInteractorImpl
import live.cupcake.android.netwa.prompt.interactor.PromptLocal
import live.cupcake.android.netwa.statistics.remote.StatisticsService
import live.cupcake.android.netwa.statistics.ui.filter.IntervalFilterHolder
import live.cupcake.android.netwa.statistics.ui.filter2.FilterConfiguration
import live.cupcake.android.netwa.statistics.ui.filter2.GroupedRanges
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object PromptModule {
    val module = module {
        // The constructor takes the push gateway before the notification manager, which is the
        // reverse of the order they are fetched in.
        factory<PromptRepository> {
            val interactor = get<PromptInteractor>()
            val sessionGateway = get<SessionGateway>()
            val securityDomain = get<SecurityDomain>()
            val notificationManager = get<NotificationManager>()
            val pushNotificationGateway = get<PushNotificationGateway>()
            // The last argument is resolved by the named qualifier, so a binding must be
            // registered under exactly that name.
            PromptRepositoryImpl(
                    interactor,
                    sessionGateway,
                    securityDomain,
                    pushNotificationGateway,
                    notificationManager,
                    get(named("was_hot_to_see_total_time_prompt_shown_pref"))
            )
        }
        factory<PromptInteractor> { PromptInteractorImpl(get(), get()) }
        factory { PromptLocal(get()) }
        // As a factory, this builds a new Retrofit service proxy on every injection.
        factory { get<Retrofit>().create(StatisticsService::class.java) }
        // The current time is read when each holder is built, so every injection gets a fresh
        // reference point.
        factory {
            IntervalFilterHolder(
                    GroupedRanges(),
                    FilterConfiguration(Calendar.getInstance().timeInMillis)
            )
        }
    }
}
