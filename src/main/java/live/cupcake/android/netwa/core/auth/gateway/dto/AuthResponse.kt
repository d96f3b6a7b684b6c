/*
 * Holds an authentication reply: a user id, a hash string and license details, each nullable.
 */
package live.cupcake.android.netwa.core.auth.gateway.dto

import androidx.annotation.Keep

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

@Keep
data class AuthResponse(
    val userId: Int?,
    val uhash: String?,
    val license: LicenseResponse?
) : BaseResponse()
