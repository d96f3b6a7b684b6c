package live.cupcake.android.netwa.statistics.domain.model

/**
 * The backend reports the profile as deleted.
 */
class StatisticsWasDeletedException : Exception()
