package live.cupcake.android.netwa.tracking.domain.usecase

import live.cupcake.android.netwa.statistics.domain.model.Statistics
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.domain.model.TimePoint

/**
 * The statistics of one tracked profile, as the statistics screen shows them.
 */
interface StatisticsUseCase {
    /** One point in each selectable day, newest last. */
    fun timePoints(): Collection<TimePoint>

    /** Fetches the profile's statistics; throws StatisticsWasDeletedException for a deleted profile. */
    suspend fun getStatistics(id: Long): Statistics

    /** True once: the first time there are sessions a long press can show in full. */
    fun shouldShowPrompt(intervals: List<TimeIntervalCollection>): Boolean
}
