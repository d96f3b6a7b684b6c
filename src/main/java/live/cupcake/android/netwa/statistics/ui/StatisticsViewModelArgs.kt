/*
 * Holds the arguments of the statistics view model: an id and a flag for arriving from a push.
 */
package live.cupcake.android.netwa.statistics.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class StatisticsViewModelArgs(
    val id: Long,
    val isFromPush: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StatisticsViewModelArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = StatisticsViewModelArgs::class.java.classLoader
            val id: Long
            // The id is required, and a bundle without it throws IllegalArgumentException.
            if (bundle.containsKey("id")) {
                id = bundle.getLong("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val isFromPush : Boolean
            // A missing isFromPush counts as false.
            if (bundle.containsKey("isFromPush")) {
                isFromPush = bundle.getBoolean("isFromPush")
            } else {
                isFromPush = false
            }
            return StatisticsViewModelArgs(id, isFromPush)
        }
    }
}
