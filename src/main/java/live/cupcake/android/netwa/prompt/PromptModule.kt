/*
 * Declares three Koin factory bindings. StatisticsUseCase is served by PromptRepositoryImpl.
 * StatisticsService is built from the Retrofit instance in the graph. Each IntervalFilterHolder
 * gets fresh GroupedRanges and a FilterConfiguration.
 */
package live.cupcake.android.netwa.prompt

import java.util.Calendar
import live.cupcake.android.netwa.prompt.repository.PromptRepositoryImpl
import live.cupcake.android.netwa.statistics.remote.StatisticsService
import live.cupcake.android.netwa.statistics.ui.filter.IntervalFilterHolder
import live.cupcake.android.netwa.statistics.ui.filter.FilterConfiguration
import live.cupcake.android.netwa.statistics.ui.filter.GroupedRanges
import live.cupcake.android.netwa.tracking.domain.usecase.StatisticsUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object PromptModule {
    val module = module {
        factory<StatisticsUseCase> {
            // Koin resolves the first four arguments by type. The fifth is looked up by its named
            // qualifier, so that exact name must be registered.
            PromptRepositoryImpl(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(named("was_hot_to_see_total_time_prompt_shown_pref"))
            )
        }
        // Resolution fails unless a Retrofit binding exists in the Koin graph.
        factory { get<Retrofit>().create(StatisticsService::class.java) }
        // Because this is a factory, each injection reads the clock anew, so every holder's
        // configuration starts at its own creation time.
        factory {
            IntervalFilterHolder(
                    GroupedRanges(),
                    FilterConfiguration(Calendar.getInstance().timeInMillis)
            )
        }
    }
}
