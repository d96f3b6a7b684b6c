package live.cupcake.android.netwa

import android.app.NotificationManager
import android.content.Context
import android.os.Vibrator
import android.preference.PreferenceManager
import com.google.gson.Gson
import io.whats.log.R
import live.cupcake.android.netwa.auth.domain.AuthInteractor
import live.cupcake.android.netwa.core.auth.domain.contract.AuthGateway
import live.cupcake.android.netwa.core.auth.domain.contract.AuthUseCase
import live.cupcake.android.netwa.core.auth.gateway.AuthRemoteGateway
import live.cupcake.android.netwa.core.auth.gateway.api.AuthApi
import live.cupcake.android.netwa.core.infrastructure.exception.ExceptionViewModel
import live.cupcake.android.netwa.core.security.domain.SecurityInteractor
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.core.session.gateway.SessionStorage
import live.cupcake.android.netwa.exception.interactor.ExceptionInteractorImpl
import live.cupcake.android.netwa.exception.interactor.port.ExceptionInteractor
import live.cupcake.android.netwa.exception.mapper.ExceptionResponseMapper
import live.cupcake.android.netwa.network.interceptor.ErrorResponseInterceptor
import live.cupcake.android.netwa.ui.viewmodel.ErrorViewModel
import live.cupcake.android.netwa.appinfo.domain.PackageAppInfo
import live.cupcake.android.netwa.common.appinfo.domain.contract.AppInfoDomain
import live.cupcake.android.netwa.infrastructure.db.DataBase
import live.cupcake.android.netwa.input.port.InputStorage
import live.cupcake.android.netwa.input.storage.InputInteractor
import live.cupcake.android.netwa.push.domain.gateway.PushNotificationGateway
import live.cupcake.android.netwa.push.gateway.NotificationChannelGateway
import live.cupcake.android.netwa.pushNotification.gateway.switcher.PushNotificationsBus
import live.cupcake.android.netwa.revoke.data.RevokeRepositoryImpl
import live.cupcake.android.netwa.revoke.data.api.RevokeApi
import live.cupcake.android.netwa.revoke.domain.RevokeInteractor
import live.cupcake.android.netwa.revoke.domain.contract.RevokeRepository
import live.cupcake.android.netwa.revoke.domain.contract.RevokeUseCase
import live.cupcake.android.netwa.trackingProfiles.gateway.TrackingProfilesBoundGateway
import live.cupcake.android.netwa.trackingProfiles.gateway.api.TrackingProfilesApi
import live.cupcake.android.netwa.trackingProfiles.interactor.TrackingProfilesInteractor
import live.cupcake.android.netwa.trackingProfiles.interactor.contract.HowToStartPromptStore
import live.cupcake.android.netwa.trackingProfiles.interactor.contract.TrackingProfilesGateway
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.ChangeRingtoneViewModel
import live.cupcake.android.netwa.trackingProfiles.ui.more.MoreDialogViewModel
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.ConnectivityChecker
import live.cupcake.android.utils.DispatcherProvider
import live.cupcake.android.utils.ErrorReporter
import live.cupcake.android.utils.preference.base.Preference
import live.cupcake.android.utils.preference.helper.PreferenceHelper
import live.cupcake.android.utils.preference.impl.BooleanPreference
import live.cupcake.android.utils.preference.impl.LongPreference
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The app's own definitions for what no other module holds. Settings are read from system
 * properties, so that runs and tests point them at this machine.
 */
object NetwaModule {
    /** The reachability probe of ConnectivityChecker, "host:port". */
    const val PROBE_SETTING = "netwa.probe"

    /** The backend's base URL. */
    const val BACKEND_SETTING = "netwa.backend.url"

    /** A stored app setting: the key in the app's default SharedPreferences. */
    private fun Scope.prefs(key: String) = PreferenceHelper(PreferenceManager.getDefaultSharedPreferences(androidContext()), key)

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
        single {
            val mapper = ExceptionResponseMapper(androidContext(), get(named("support_link_qualifier")))
            OkHttpClient.Builder().addInterceptor(ErrorResponseInterceptor(get(), mapper)).build()
        }
        single {
            Retrofit.Builder()
                .baseUrl(System.getProperty(BACKEND_SETTING, "http://127.0.0.1:8080/"))
                .client(get())
                .addConverterFactory(GsonConverterFactory.create(get()))
                .build()
        }
        single<SecurityDomain> { SecurityInteractor() }
        single<SessionGateway> { SessionStorage(androidContext().getSharedPreferences("session", Context.MODE_PRIVATE)) }
        factory { get<Retrofit>().create(AuthApi::class.java) }
        factory<AuthGateway> { AuthRemoteGateway(get(), get()) }
        factory<AuthUseCase> { AuthInteractor(get(), get(), get(), get(), get()) }

        // tracked profiles, input, settings, licence agreement, revoke
        single { DataBase(androidContext()) }
        factory { get<Retrofit>().create(TrackingProfilesApi::class.java) }
        factory<TrackingProfilesGateway> { TrackingProfilesBoundGateway(get(), get(), get(), androidContext()) }
        factory<PushNotificationGateway> {
            NotificationChannelGateway(get(), get())
        }
        // The onboarding prompts' flags: each is set once its prompt is due.
        listOf("was_how_to_start_prompt_shown_pref", "was_how_to_disable_push_prompt_shown_pref",
            "was_how_to_remove_profile_prompt_shown_pref", "was_wait_prompt_shown_pref",
            "should_show_profile_was_added_prompts_pref", "was_copy_number_prompt_shown_pref").forEach { key ->
            single<Preference<Boolean>>(named(key)) {
                BooleanPreference(prefs(key))
            }
        }
        factory<HowToStartPromptStore> {
            TrackingProfilesInteractor(get(), get(), get(), androidContext(), get(),
                get(named("was_how_to_start_prompt_shown_pref")), get(named("was_how_to_disable_push_prompt_shown_pref")),
                get(named("was_how_to_remove_profile_prompt_shown_pref")), get(named("was_wait_prompt_shown_pref")),
                get(named("should_show_profile_was_added_prompts_pref")), get())
        }
        factory<InputStorage> { InputInteractor(get(), get(), get(), get(named("was_copy_number_prompt_shown_pref"))) }
        factory { androidContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
        viewModel { MoreDialogViewModel() }
        viewModel { ChangeRingtoneViewModel() }
        factory<AppInfoDomain> { PackageAppInfo(androidContext()) }
        factory { get<Retrofit>().create(RevokeApi::class.java) }
        factory<RevokeRepository> { RevokeRepositoryImpl(get(), get()) }
        factory<RevokeUseCase> { RevokeInteractor(get(), get(), get(), get()) }

        // statistics
        single { PushNotificationsBus() }
        factory { SimpleDateFormat(androidContext().getString(R.string.statistics_date_pattern), Locale.getDefault()) }
        single<Preference<Boolean>>(named("was_hot_to_see_total_time_prompt_shown_pref")) {
            BooleanPreference(prefs("was_hot_to_see_total_time_prompt_shown_pref"))
        }

        // subscription
        single<Preference<Boolean>>(named("was_subscription_prompt_shown_pref")) {
            BooleanPreference(prefs("was_subscription_prompt_shown_pref"))
        }
        single<Preference<Long>>(named("subscription_expiration_date_pref")) {
            LongPreference(prefs("subscription_expiration_date_pref"))
        }

        // push notifications
        factory { androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    }
}
