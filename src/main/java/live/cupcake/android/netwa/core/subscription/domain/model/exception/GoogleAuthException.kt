package live.cupcake.android.netwa.core.subscription.domain.model.exception

import android.content.Context
import live.cupcake.android.netwa.resources.Strings

/**
 * The text is fixed at construction; a later locale change does not update it.
 */
class GoogleAuthException(context: Context) : SubscriptionException(
    title = context.getString(Strings.subscription_error_auth_title),
    message = context.getString(Strings.subscription_error_auth_message)
)
