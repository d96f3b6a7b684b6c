/*
 * Pairs one SharedPreferences instance with one key, which the typed preferences read, write and
 * test for presence.
 */
package live.cupcake.android.utils.preference.helper

import android.content.SharedPreferences

@Suppress("ConvertSecondaryConstructorToPrimary")
class PreferenceHelper (val preferences: SharedPreferences, val key: String) {
    fun hasKey(): Boolean {
        return preferences.contains(key)
    }
}
