package live.cupcake.android.netwa.di

import java.util.Calendar
import live.cupcake.android.netwa.lastseen.impl.LastSeenFormatter
import live.cupcake.android.netwa.lastseen.impl.api.LastSeenFormatterApi

// Koin module providing the last seen formatter and the current calendar.
object LastSeenModule {

    val module = org.koin.dsl.module {
        // factory, not single: each injection gets a new instance.
        factory<LastSeenFormatterApi> { LastSeenFormatter(get()) }
        // A fresh Calendar per injection holds the time it was created.
        factory<Calendar> { Calendar.getInstance() }
    }

}
