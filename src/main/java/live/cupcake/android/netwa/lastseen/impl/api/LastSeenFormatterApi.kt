package live.cupcake.android.netwa.lastseen.impl.api

import java.util.Calendar

/**
 * The text that says when a profile was last online, relative to now.
 */
interface LastSeenFormatterApi {
    fun formatLastSeen(isOnline: Boolean, lastSeen: Long, now: Calendar): String
}
