/*
 * Hands out the kotlinx coroutine dispatchers straight from Dispatchers on each call, several of
 * them under more than one name.
 */
package live.cupcake.android.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers, under each name the code reads them by: main (UI), io (blocking
 * work) and default (computation).
 */
class DispatcherProvider {
    /**
     * Renaming the JVM getter to getMainDispatcher keeps it from clashing with getMain, the getter
     * of the lowercase main property.
     */
    @get:JvmName("getMainDispatcher")
    val Main: CoroutineDispatcher get() = Dispatchers.Main
    val Default: CoroutineDispatcher get() = Dispatchers.Default
    val main: CoroutineDispatcher get() = Main
    val uiDispatcher: CoroutineDispatcher get() = Main
    val backgroundDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    fun main(): CoroutineDispatcher = Main

    fun io(): CoroutineDispatcher = Dispatchers.IO
}
