package live.cupcake.android.netwa.trackingProfiles.gateway.api

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse
import live.cupcake.android.netwa.trackingProfiles.gateway.dto.AddProfileResponse
import live.cupcake.android.netwa.trackingProfiles.gateway.dto.PackagesInfoResponse
import live.cupcake.android.netwa.trackingProfiles.gateway.dto.ProfilesResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The backend's profile calls; each takes the signed request params as form fields.
 */
interface TrackingProfilesApi {
    @FormUrlEncoded
    @POST("act/profiles")
    suspend fun profiles(@FieldMap params: Map<String, String>): ProfilesResponse

    @FormUrlEncoded
    @POST("act/addProfile")
    suspend fun addProfile(@FieldMap params: Map<String, String>): AddProfileResponse

    @FormUrlEncoded
    @POST("act/renameProfile")
    suspend fun renameProfile(@FieldMap params: Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("act/deleteProfile")
    suspend fun deleteProfile(@FieldMap params: Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("act/setPush")
    suspend fun setPush(@FieldMap params: Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("act/packagesInfo")
    suspend fun packagesInfo(@FieldMap params: Map<String, String>): PackagesInfoResponse
}
