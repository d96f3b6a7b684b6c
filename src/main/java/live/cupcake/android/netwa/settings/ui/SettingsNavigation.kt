/*
 * Builds the navigation directions the settings screen uses. One is an action-only direction to
 * developer settings. The other is a subscription direction that carries an isFromPush flag, which
 * defaults to false, in its arguments bundle.
 */
package live.cupcake.android.netwa.settings.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.whats.log.R

internal class SettingsNavigation {
    private data class ToSubscription(
        private val isFromPush: Boolean = false
    ) : NavDirections {

        /**
         * A new bundle is built on every call and holds the flag under the key isFromPush, next to
         * the action id.
         */
        override fun getArguments() = Bundle().apply {
            putBoolean("isFromPush", isFromPush)
        }

        override fun getActionId() = R.id.to_subscription

    }

    companion object {
        fun toSettingsDev(): NavDirections = ActionOnlyNavDirections(R.id.to_settings_dev)

        fun toSubscription(
            isFromPush: Boolean = false
        ): NavDirections = ToSubscription(isFromPush = isFromPush)
    }

}
