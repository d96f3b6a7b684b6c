/*
 * Error for a cancelled Google sign-in; the Context only resolves title and message strings at
 * construction and isn't stored.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

import android.content.Context
import io.whats.log.R.string as Strings

class GoogleAuthCanceledException(context: Context) : SubscriptionException(
    title = context.getString(Strings.subscription_error_auth_canceled_title),
    message = context.getString(Strings.subscription_error_auth_canceled_message)
)
