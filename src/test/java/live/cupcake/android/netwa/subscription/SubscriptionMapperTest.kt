/*
 * Checks the pure mapping from backend response objects to subscription models, with no Android or
 * container setup. Every null field must become an empty string, zero or false, and a null product
 * list must become an empty list. Product type names must match regardless of case, and unknown
 * names fall to WEB.
 */
package live.cupcake.android.netwa.subscription

import live.cupcake.android.netwa.core.converter.SubscriptionMapper
import live.cupcake.android.netwa.core.subscription.gateway.dto.ProductResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.PurchaseResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.SubscriptionResponse
import live.cupcake.android.netwa.subscription.model.PurchaseLicense
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct
import live.cupcake.android.netwa.subscription.model.SubscriptionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The mapper's defaults for missing fields, and its product types. */
class SubscriptionMapperTest {
    private val mapper = SubscriptionMapper()

    /**
     * Only the type varies. The id and the last two fields are fixed so the test can check that
     * they reach id, promptTitle and promptMessage.
     */
    private fun product(type: String?) = ProductResponse("id", type, null, null, null, null, null, "head", "body")

    @Test
    fun missingFieldsBecomeEmptyZeroOrFalse() {
        // A product whose every field is null still maps to one product, typed WEB.
        val offer = mapper.mapSubscription(SubscriptionResponse(null, null, listOf(ProductResponse(null, null, null, null, null, null, null, null, null)), null, null))
        assertEquals("", offer.information.helper.title)
        assertEquals("", offer.information.motivationKeyword.goToGooglePlay)
        assertFalse(offer.information.purchaseWarningConfig.isEnabled)
        assertEquals(0L, offer.license.expires)
        assertFalse(offer.shouldShowRestore)
        assertEquals(SubscriptionProduct("", SubscriptionType.WEB, 0, "", "", "", "", "", ""), offer.products.single())
        // A null product list gives an empty list, not a failure.
        assertEquals(emptyList<SubscriptionProduct>(), mapper.mapSubscription(SubscriptionResponse(null, null, null, null, null)).products)
        // A purchase response with no data maps to a licence of all zeros and empty strings.
        assertEquals(PurchaseLicense(0, "", 0, "", 0, 0, 0.0, 0), mapper.mapPurchase(PurchaseResponse(null)))
    }

    @Test
    fun productTypesIgnoreCaseAndUnknownOnesAreWeb() {
        // Each name tests one rule: "MotivationKeyword" and "REVIEW" differ only in case, and
        // "coupon" is not a known type.
        val types = listOf("external", "MotivationKeyword", "REVIEW", "motivation", "web", "coupon")
        val products = mapper.mapSubscription(SubscriptionResponse(null, null, types.map(::product), null, null)).products
        assertEquals(
            listOf(SubscriptionType.EXTERNAL_APP, SubscriptionType.MOTIVATION_KEYWORD, SubscriptionType.REVIEW,
                SubscriptionType.MOTIVATION, SubscriptionType.WEB, SubscriptionType.WEB),
            products.map { it.type }
        )
        assertEquals(listOf("id", "head", "body"), products.first().let { listOf(it.id, it.promptTitle, it.promptMessage) })
    }
}
