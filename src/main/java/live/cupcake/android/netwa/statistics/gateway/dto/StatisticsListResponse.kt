package live.cupcake.android.netwa.statistics.gateway.dto

import androidx.annotation.Keep

import live.cupcake.android.netwa.core.infrastructure.structure.gateway.dto.BaseResponse

/**
 * @property response list with [StatisticsResponse]
 */
@Keep
data class StatisticsListResponse(
    val response: List<StatisticsResponse>
) : BaseResponse()
