package live.cupcake.android.netwa.subscription.api

import live.cupcake.android.netwa.core.subscription.gateway.dto.SubscriptionResponse

import retrofit2.x.c
import retrofit2.x.d
import retrofit2.x.l_2

/**
 * Products come from the act/getAndroidProducts path, using the params the caller passes in.
 */
interface SubscriptionApi {
    @d
    @l_2("act/getAndroidProducts")
    suspend fun fetchProducts(@c params: Map<String, String>): SubscriptionResponse
}
