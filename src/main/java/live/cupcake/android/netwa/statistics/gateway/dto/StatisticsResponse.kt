/*
 * A Gson-mapped record in which every field is nullable, with the JSON keys pid and deleted mapped
 * to id and isDeleted.
 */
package live.cupcake.android.netwa.statistics.gateway.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class StatisticsResponse(
    @SerializedName("pid") val id: Long?,
    val name: String?,
    val profileId: String?,
    val onlineStats: List<TimeIntervalResponse>?,
    val lastOnline: Long?,
    val online: Int?,
    @SerializedName("deleted") val isDeleted: Boolean?
)
