/*
 * Rebuilds the exception dialog's one navigation argument from a Bundle. fromBundle reads the
 * "config" entry as an AlertConfig and wraps it in the args class. It throws when the key is
 * absent or holds null.
 */
package live.cupcake.android.netwa.infrastructure.exception

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig

data class ExceptionDialogFragmentArgs(
    val config: AlertConfig
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExceptionDialogFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal AlertConfig using this
            // app's classes.
            bundle.classLoader = ExceptionDialogFragmentArgs::class.java.classLoader
            val __config : AlertConfig?
            if (bundle.containsKey("config")) {
                // This check runs at runtime by reflection. The cast from the untyped get is only
                // reached when AlertConfig is Parcelable or Serializable.
                if (Parcelable::class.java.isAssignableFrom(AlertConfig::class.java) ||
                        Serializable::class.java.isAssignableFrom(AlertConfig::class.java)) {
                    __config = bundle.get("config") as AlertConfig?
                } else {
                    throw UnsupportedOperationException(AlertConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected just like a missing key, so config is
                // never null in the result.
                if (__config == null) {
                    throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            return ExceptionDialogFragmentArgs(__config)
        }
    }
}
