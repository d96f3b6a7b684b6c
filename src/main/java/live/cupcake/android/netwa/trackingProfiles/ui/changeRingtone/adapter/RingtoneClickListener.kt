/*
 * Receives the ringtone of the row the user tapped in the ringtone list.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter

import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone

/**
 * A tapped ringtone row.
 */
interface RingtoneClickListener {
    fun onClicked(ringtone: Ringtone)
}
