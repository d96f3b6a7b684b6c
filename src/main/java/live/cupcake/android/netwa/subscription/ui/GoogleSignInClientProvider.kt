package live.cupcake.android.netwa.subscription.ui

import android.content.ComponentCallbacks
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GoogleSignInClientProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> GoogleSignInClient {
    /**
     * Looks up the client in Koin's root scope on every call, and passes the qualifier and parameters
     * through unchanged.
     */
    override fun invoke(): GoogleSignInClient = callbacks.getKoin().get(GoogleSignInClient::class, qualifier, parameters)
}
