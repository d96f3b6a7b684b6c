package live.cupcake.android.netwa.trackingProfiles.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A tracked profile: the server's fields (id, name, number, last-seen text, push on/off, avatar)
 * and the local ones (ringtone, notification channel, position in the list, -1 = none yet).
 */
data class TrackingProfile(
    val id: Long,
    val name: String,
    val phone: String = "",
    val lastOnlinePrettified: String = "",
    val isPushNotificationEnabled: Boolean = true,
    val avatar: String = "",
    val ringtone: Ringtone = Ringtone.DEFAULT,
    val notificationChannelId: String = "",
    val position: Int = -1
) : Parcelable {

    /**
     * The same profile under the same name: a remote copy then equals its local one, whose
     * notification channel it keeps.
     */
    override fun equals(other: Any?) = other is TrackingProfile && other.id == id && other.name == name

    override fun hashCode() = 31 * id.hashCode() + name.hashCode()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(lastOnlinePrettified)
        parcel.writeInt(if (isPushNotificationEnabled) 1 else 0)
        parcel.writeString(avatar)
        ringtone.writeToParcel(parcel, flags)
        parcel.writeString(notificationChannelId)
        parcel.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackingProfile> {
            override fun createFromParcel(parcel: Parcel) = TrackingProfile(
                parcel.readLong(), parcel.readString().orEmpty(), parcel.readString().orEmpty(),
                parcel.readString().orEmpty(), parcel.readInt() != 0, parcel.readString().orEmpty(),
                Ringtone.CREATOR.createFromParcel(parcel), parcel.readString().orEmpty(), parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<TrackingProfile>(size)
        }
    }
}
