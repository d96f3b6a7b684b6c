/*
 * Reading returns what the implementation holds; writing replaces it.
 */
package live.cupcake.android.utils.preference.base

/**
 * A stored value of type T.
 */
interface Preference<T> {
    fun get(): T

    fun set(value: T)
}
