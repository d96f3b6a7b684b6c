package live.cupcake.android.netwa.trackingProfiles.domain.model

import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings

/**
 * A notification sound by its uri; an empty uri means vibration only.
 */
data class Ringtone(val title: String, val uri: String) : Parcelable {

    /** The same sound whatever its title, so a stored ringtone is found in the device's list. */
    override fun equals(other: Any?) = other is Ringtone && other.uri == uri

    override fun hashCode() = uri.hashCode()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(uri)
    }

    companion object {
        /** The device's default notification sound, which a new profile gets. */
        val DEFAULT = Ringtone("", Settings.System.DEFAULT_NOTIFICATION_URI.toString())

        @JvmField
        val CREATOR = object : Parcelable.Creator<Ringtone> {
            override fun createFromParcel(parcel: Parcel) =
                Ringtone(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<Ringtone>(size)
        }
    }
}
