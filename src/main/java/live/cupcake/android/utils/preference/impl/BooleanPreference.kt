/*
 * Boolean setting stored under the helper's key, which falls back to a default value when the key
 * is absent.
 */
package live.cupcake.android.utils.preference.impl

import android.annotation.SuppressLint
import live.cupcake.android.utils.preference.base.Preference
import live.cupcake.android.utils.preference.helper.PreferenceHelper

class BooleanPreference(
    private val helper: PreferenceHelper,
    private val defaultValue: Boolean = false
): Preference<Boolean> {

    init {
        helper.hasKey()
    }

    override fun get(): Boolean {
        // When the key is missing, this returns the default without reading the store.
        return if (helper.hasKey())
            helper.preferences.getBoolean(helper.key, defaultValue)
        else
            defaultValue
    }

    @SuppressLint("ApplySharedPref")
    private fun putValue(value: Boolean) {
        // commit writes synchronously on the calling thread before it returns, unlike apply.
        helper.preferences.edit().putBoolean(helper.key, value).commit()
    }

    override fun set(value: Boolean) {
        putValue(value)
    }
}
