/*
 * Rebuilds the prompt dialog's arguments from a Bundle. fromBundle requires a non-null "title"
 * string and throws otherwise. "message", "button" and "image" are optional and become null when
 * their key is absent. The image is read as a NullableInt through the untyped get, after a check
 * that the type is Parcelable or Serializable.
 */
package live.cupcake.android.netwa.infrastructure.prompt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import live.cupcake.android.utils.NullableInt

data class PromptDialogFragmentArgs(
    val title: String,
    val message: String?,
    val button: String?,
    val image: NullableInt?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromptDialogFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal NullableInt using this
            // app's classes.
            bundle.classLoader = PromptDialogFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                // A present key with a null value also yields null here, so message and button
                // need no further check.
                __message = bundle.getString("message")
            } else {
                __message = null
            }
            val __button : String?
            if (bundle.containsKey("button")) {
                __button = bundle.getString("button")
            } else {
                __button = null
            }
            val __image : NullableInt?
            if (bundle.containsKey("image")) {
                // This check runs only when an image key exists. An absent key skips it and gives
                // null.
                if (Parcelable::class.java.isAssignableFrom(NullableInt::class.java) ||
                        Serializable::class.java.isAssignableFrom(NullableInt::class.java)) {
                    // An image key holding null passes the nullable cast and stays null, unlike
                    // title, which must be non-null.
                    __image = bundle.get("image") as NullableInt?
                } else {
                    throw UnsupportedOperationException(NullableInt::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __image = null
            }
            return PromptDialogFragmentArgs(__title, __message, __button, __image)
        }
    }
}
