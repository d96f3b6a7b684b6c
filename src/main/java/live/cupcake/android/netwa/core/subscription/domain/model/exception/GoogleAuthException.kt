/*
 * Error for failed Google authentication; title and message come from string resources at
 * construction, and the Context isn't kept.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

import android.content.Context
import io.whats.log.R.string as Strings

class GoogleAuthException(context: Context) : SubscriptionException(
    title = context.getString(Strings.subscription_error_auth_title),
    message = context.getString(Strings.subscription_error_auth_message)
)
