/*
 * Lets a fragment create an AutoClearedValue of type T bound to itself.
 */
package live.cupcake.android.utils

import androidx.fragment.app.Fragment

fun <T> Fragment.autoCleared() = AutoClearedValue<T>(this)
