/*
 * Error for lacking network access, with title and message read from string resources when built;
 * the Context isn't retained.
 */
package live.cupcake.android.netwa.core.subscription.domain.model.exception

import android.content.Context
import io.whats.log.R.string as Strings

class NoInternetAccessException(context: Context) : SubscriptionException(
    title = context.getString(Strings.subscription_error_no_internet_title),
    message = context.getString(Strings.subscription_error_no_internet_message)
)
