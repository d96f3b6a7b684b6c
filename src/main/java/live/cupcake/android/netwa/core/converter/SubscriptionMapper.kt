/*
 * Turns the subscription service's nullable response objects into non-null domain models. Wherever
 * a value is absent, strings become empty, counts and prices become zero and flags become false.
 * mapSubscription assembles the screen data from mapInformation, mapLicense and mapProduct, and
 * mapInformation in turn fans out to the helper, motivation, keyword, promotion and warning
 * mappers. mapPurchase separately flattens a purchase result into one license record. The class
 * holds no state, so calls can come in any order and one instance can be shared.
 */
package live.cupcake.android.netwa.core.converter

import live.cupcake.android.netwa.subscription.model.LicenseModel
import live.cupcake.android.netwa.subscription.model.MotivatingKeyword
import live.cupcake.android.netwa.subscription.model.Motivation
import live.cupcake.android.netwa.subscription.model.Promotion
import live.cupcake.android.netwa.subscription.model.PurchaseHelper
import live.cupcake.android.netwa.subscription.model.PurchaseLicense
import live.cupcake.android.netwa.subscription.model.PurchaseWarningConfig
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionInformation
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct
import live.cupcake.android.netwa.subscription.model.SubscriptionType
import live.cupcake.android.netwa.core.subscription.gateway.dto.HelperResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.InformationResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.LicenseResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.MotivatingKeywordResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.MotivationResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.ProductResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.PromotionResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.PurchaseResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.SubscriptionResponse
import live.cupcake.android.netwa.core.subscription.gateway.dto.WarningBeforePurchaseResponse
import java.util.Locale

class SubscriptionMapper {

    /**
     * A null response yields a helper whose three texts are all empty, and the response's header
     * becomes the model's title.
     */
    private fun mapHelper(response: HelperResponse?): PurchaseHelper =
        PurchaseHelper(
            title = response?.header.orEmpty(),
            message = response?.message.orEmpty(),
            freePurchase = response?.freePurchase.orEmpty()
        )

    /**
     * Every nested mapper accepts null, so a missing information block still yields a complete
     * SubscriptionInformation built from defaults rather than failing.
     */
    private fun mapInformation(response: InformationResponse?): SubscriptionInformation {
        val helper = mapHelper(response?.helper)
        val motivation = mapMotivation(response?.motivation)
        val motivationKeyword = mapMotivatingKeyword(response?.motivationKeyword)
        val promotion = mapPromotion(response?.promotion)
        val warningBeforePurchase = mapWarningBeforePurchase(response?.warningBeforePurchase)
        return SubscriptionInformation(
            purchaseWarningConfig = warningBeforePurchase,
            helper = helper,
            promotion = promotion,
            motivation = motivation,
            motivationKeyword = motivationKeyword
        )
    }

    /**
     * With no license block, both expires and profiles come out as 0, so callers see the same
     * values for a missing license as for an explicit zero one.
     */
    private fun mapLicense(response: LicenseResponse?): LicenseModel =
        LicenseModel(
            expires = response?.expires ?: 0,
            profiles = response?.profiles ?: 0
        )

    /**
     * Each keyword text defaults to an empty string independently, so a partial response keeps the
     * texts it has and blanks the rest.
     */
    private fun mapMotivatingKeyword(response: MotivatingKeywordResponse?): MotivatingKeyword =
        MotivatingKeyword(
            goToGooglePlay = response?.goToGooglePlay.orEmpty(),
            negativeResponse = response?.negativeResponse.orEmpty(),
            positiveResponse = response?.positiveResponse.orEmpty(),
            confirm = response?.confirm.orEmpty(),
            runApp = response?.runApp.orEmpty(),
            search = response?.search.orEmpty(),
            searchIcon = response?.searchIcon.orEmpty(),
        )

    /**
     * Motivation is filled field by field with empty-string defaults, with no renaming between
     * response and model.
     */
    private fun mapMotivation(response: MotivationResponse?): Motivation =
        Motivation(
            header = response?.header.orEmpty(),
            positiveResponse = response?.positiveResponse.orEmpty(),
            negativeResponse = response?.negativeResponse.orEmpty(),
            cancel = response?.cancel.orEmpty(),
            next = response?.next.orEmpty(),
            message = response?.message.orEmpty()
        )

    /**
     * Unlike the other prompt mappers, this one also carries a number: minReviewTime becomes 0
     * when absent, and its text fields default to empty.
     */
    private fun mapPromotion(response: PromotionResponse?): Promotion =
        Promotion(
            header = response?.header.orEmpty(),
            positiveResponse = response?.positiveResponse.orEmpty(),
            negativeResponse = response?.negativeResponse.orEmpty(),
            minReviewTime = response?.minReviewTime ?: 0,
            cancel = response?.cancel.orEmpty(),
            next = response?.next.orEmpty(),
            message = response?.message.orEmpty()
        )

    /**
     * Field names change here: header becomes title, cancel becomes cancelButton, next becomes
     * nextButton and isNextRed becomes isNextButtonRed. Without a response, isEnabled,
     * isNextButtonRed and shouldShowOnFirstPurchase are all false.
     */
    private fun mapWarningBeforePurchase(response: WarningBeforePurchaseResponse?): PurchaseWarningConfig =
        PurchaseWarningConfig(
            title = response?.header.orEmpty(),
            message = response?.message.orEmpty(),
            cancelButton = response?.cancel.orEmpty(),
            isNextButtonRed = response?.isNextRed ?: false,
            isEnabled = response?.isEnabled ?: false,
            nextButton = response?.next.orEmpty(),
            shouldShowOnFirstPurchase = response?.shouldShowOnFirstPurchase ?: false
        )

    /**
     * The product itself must be non-null, but each of its fields falls back. A missing type
     * reaches mapProductType as an empty string and so maps to WEB, and missing positions all
     * become 0.
     */
    private fun mapProduct(response: ProductResponse): SubscriptionProduct =
        SubscriptionProduct(
            id = response.productId.orEmpty(),
            type = mapProductType(response.type.orEmpty()),
            promptTitle = response.messageHeader.orEmpty(),
            promptMessage = response.messageBody.orEmpty(),
            keyword = response.keyword.orEmpty(),
            icon = response.icon.orEmpty(),
            name = response.name.orEmpty(),
            position = response.position ?: 0,
            url = response.url.orEmpty()
        )

    // Unknown product types fall back to WEB.
    private fun mapProductType(type: String): SubscriptionType =
        when (type.lowercase(Locale.getDefault())) {
            "external" -> SubscriptionType.EXTERNAL_APP
            "motivationkeyword" -> SubscriptionType.MOTIVATION_KEYWORD
            "review" -> SubscriptionType.REVIEW
            "motivation" -> SubscriptionType.MOTIVATION
            "web" -> SubscriptionType.WEB
            else -> SubscriptionType.WEB
        }


    /**
     * All values come through the optional license and its productDescription, so a missing level
     * at either point leaves the affected fields at 0, 0L, 0.0 or an empty string. For example, a
     * license with licenseExpires set but no productDescription keeps expiresAt and sets
     * profilesAmount, status and price to zero. The license's licenseDiff becomes description.
     */
    fun mapPurchase(response: PurchaseResponse): PurchaseLicense =
        PurchaseLicense(
            expiresAt = response.license?.licenseExpires ?: 0.toLong(),
            profilesAmount = response.license?.productDescription?.profileCount ?: 0,
            status = response.license?.productDescription?.status ?: 0,
            productId = response.license?.productDescription?.productId.orEmpty(),
            price = response.license?.productDescription?.price ?: 0.0,
            duration = response.license?.productDescription?.duration ?: 0.toLong(),
            description = response.license?.licenseDiff.orEmpty(),
            country = response.license?.productDescription?.country ?: 0
        )

    /**
     * Missing top-level flags become false. Information and license are always present in the
     * result, because their mappers accept null.
     */
    fun mapSubscription(response: SubscriptionResponse): Subscription {
        val information = mapInformation(response.information)
        val license = mapLicense(response.license)
        // A null item list becomes an empty list. Otherwise products keep the response's order,
        // and position is only copied, never used for sorting.
        val products = response.items?.map { mapProduct(it) } ?: emptyList()
        return Subscription(
            shouldShowRestore = response.shouldShowRestore ?: false,
            existPromotionProducts = response.existPromotionProducts ?: false,
            license = license,
            information = information,
            products = products
        )
    }
}
