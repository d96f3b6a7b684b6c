/*
 * Long setting stored under the helper's key, which falls back to a default value when the key is
 * absent.
 */
package live.cupcake.android.utils.preference.impl

import android.annotation.SuppressLint
import live.cupcake.android.utils.preference.base.Preference
import live.cupcake.android.utils.preference.helper.PreferenceHelper

class LongPreference(
    private val helper: PreferenceHelper,
    private val defaultValue: Long = 0
): Preference<Long> {

    init {
        helper.hasKey()
    }

    override fun get(): Long {
        return if (helper.hasKey())
            // getLong throws ClassCastException if the key holds another type, such as an Int.
            helper.preferences.getLong(helper.key, defaultValue)
        else
            defaultValue
    }

    @SuppressLint("ApplySharedPref")
    private fun putValue(value: Long) {
        // commit writes synchronously on the calling thread before it returns.
        helper.preferences.edit().putLong(helper.key, value).commit()
    }

    override fun set(value: Long) {
        putValue(value)
    }
}
