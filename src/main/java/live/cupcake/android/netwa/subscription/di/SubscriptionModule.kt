/*
 * Registers the subscription feature's dependencies in Koin: the interactor exposed as
 * SubscriptionGateway, a Google sign-in client that requests an ID token and email, the purchase
 * restorer, and the Retrofit-built APIs. Every definition is a factory, so each injection builds a
 * fresh instance and any in-memory state lives only in that instance. The interactor and
 * SubscriptionDomainInteractor read the same named expiration-date preference, so an expiry stored
 * by one is visible to the other. Both API factories need a Retrofit instance in the Koin graph.
 */
package live.cupcake.android.netwa.subscription.di

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.whats.log.R
import live.cupcake.android.netwa.core.converter.SubscriptionMapper
import live.cupcake.android.netwa.core.gateway.SubscriptionSource
import live.cupcake.android.netwa.core.subscription.domain.SubscriptionDomainInteractor
import live.cupcake.android.netwa.core.subscription.domain.boundary.SubscriptionDomain
import live.cupcake.android.netwa.subscription.domain.SubscriptionInteractor
import live.cupcake.android.netwa.subscription.gateway.PurchaseRestorer
import live.cupcake.android.netwa.subscription.gateway.SubscriptionGateway
import live.cupcake.android.netwa.subscription.gateway.remote.SubscriptionRemoteGateway
import live.cupcake.android.netwa.subscription.gateway.api.SubscriptionApi
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import live.cupcake.android.netwa.core.converter.SubscriptionRemoteGateway as SubscriptionSourceGateway
import live.cupcake.android.netwa.subscription.api.SubscriptionApi as ProductsApi

object SubscriptionModule {

    val module: Module = module {
        // Although SubscriptionInteractor also implements SubscriptionDomain, it is bound only as
        // SubscriptionGateway, so its own subscriptionDomain dependency resolves to
        // SubscriptionDomainInteractor below rather than to itself.
        factory<SubscriptionGateway> {
            SubscriptionInteractor(
                subscriptionGateway = get(),
                securityDomain = get(),
                sessionGateway = get(),
                wasSubscriptionPromptShown = get(named("was_subscription_prompt_shown_pref")),
                expirationDate = get(named("subscription_expiration_date_pref")),
                gson = get(),
                context = get(),
                subscriptionDomain = get()
            )
        }
        // The ID token requested with the server OAuth id is what the interactor later sends as
        // the jwt when restoring a purchase.
        factory<GoogleSignInClient> {
            val context = get<Context>()
            GoogleSignIn.getClient(
                context,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(context.getString(R.string.server_oauth_id))
                    .requestEmail()
                    .build()
            )
        }
        factory<PurchaseRestorer> {
            // Bound as PurchaseRestorer, the type the interactor's subscriptionGateway parameter
            // takes.
            SubscriptionRemoteGateway(get(), get())
        }
        factory<SubscriptionApi> {
            get<Retrofit>().create(SubscriptionApi::class.java)
        }
        // The offer: act/getAndroidProducts through its own service, mapper and source.
        factory<SubscriptionDomain> {
            // Arguments are positional, so their order must match the constructor; the named
            // preference is the same expiry key the interactor writes.
            SubscriptionDomainInteractor(get(), get(), get(), get(named("subscription_expiration_date_pref")), get())
        }
        // This is the aliased core converter gateway, a different class from the
        // SubscriptionRemoteGateway registered as PurchaseRestorer above.
        factory<SubscriptionSource> { SubscriptionSourceGateway(get(), get()) }
        factory { SubscriptionMapper() }
        // The type is inferred from the aliased ProductsApi, which is distinct from the
        // SubscriptionApi registered earlier.
        factory { get<Retrofit>().create(ProductsApi::class.java) }
    }
}
