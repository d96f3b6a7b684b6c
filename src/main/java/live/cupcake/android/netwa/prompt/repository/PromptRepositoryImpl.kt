package live.cupcake.android.netwa.prompt.repository

import java.util.Calendar
import live.cupcake.android.netwa.core.security.domain.contract.SecurityDomain
import live.cupcake.android.netwa.core.session.domain.gateway.SessionGateway
import live.cupcake.android.netwa.lastseen.impl.api.LastSeenFormatterApi
import live.cupcake.android.netwa.statistics.domain.model.Statistics
import live.cupcake.android.netwa.statistics.domain.model.StatisticsWasDeletedException
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection
import live.cupcake.android.netwa.statistics.domain.model.TimePoint
import live.cupcake.android.netwa.statistics.remote.StatisticsService
import live.cupcake.android.netwa.tracking.domain.usecase.StatisticsUseCase
import live.cupcake.android.utils.preference.base.Preference

/**
 * The statistics use case: act/profileStats mapped to Statistics (times in seconds), the days the
 * screen offers, and the "how to see full time" prompt shown once.
 */
class PromptRepositoryImpl(
    private val statisticsService: StatisticsService,
    private val sessionGateway: SessionGateway,
    private val securityDomain: SecurityDomain,
    private val lastSeenFormatter: LastSeenFormatterApi,
    private val wasHowToSeeTotalTimePromptShown: Preference<Boolean>
) : StatisticsUseCase {

    override fun timePoints() = (DAYS - 1 downTo 0).map { daysAgo ->
        TimePoint(Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }.timeInMillis)
    }

    override suspend fun getStatistics(id: Long): Statistics {
        val params = sessionGateway.getRequestParams().apply { this["pid"] = id.toString() }
        params["hash"] = securityDomain.computeHash(params)
        val response = statisticsService.fetchProfileStats(params).response.first { it.id == id }
        if (response.isDeleted == true) throw StatisticsWasDeletedException()

        val isOnline = response.online == 1
        val sessions = response.onlineStats.orEmpty().mapNotNull { (begin, end) ->
            if (begin == null || end == null) null
            else TimeInterval(TimePoint(begin * 1000), TimePoint(end * 1000))
        }
        // The session of a profile online now lasts until now.
        val intervals = if (isOnline && sessions.isNotEmpty())
            sessions.dropLast(1) + sessions.last().endingNow()
        else
            sessions
        return Statistics(
            id = id,
            lastOnline = lastSeenFormatter.formatLastSeen(isOnline, response.lastOnline ?: 0L, Calendar.getInstance()),
            name = response.name.orEmpty(),
            isOnline = isOnline,
            timeIntervals = TimeIntervalCollection(intervals)
        )
    }

    @Synchronized
    override fun shouldShowPrompt(intervals: List<TimeIntervalCollection>): Boolean {
        if (intervals.isEmpty() || wasHowToSeeTotalTimePromptShown.get()) return false
        wasHowToSeeTotalTimePromptShown.set(true)
        return true
    }

    private companion object {
        /** The days the date picker offers, today included. */
        const val DAYS = 30
    }
}
