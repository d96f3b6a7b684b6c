/*
 * Retrofit endpoint that sends the map as form-encoded fields in a POST to act/agreement and
 * suspends until the response is parsed.
 */
package live.cupcake.android.netwa.licenseAgreement.remote

import live.cupcake.android.netwa.licenseAgreement.gateway.dto.LicenseAgreementResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LicenseAgreementApi {
    @FormUrlEncoded
    @POST("act/agreement")
    suspend fun fetchLicenseAgreement(@FieldMap rootBody: Map<String, String>): LicenseAgreementResponse
}
