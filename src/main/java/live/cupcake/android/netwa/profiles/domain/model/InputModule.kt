package live.cupcake.android.netwa.profiles.domain.model

import android.os.Parcel
import android.os.Parcelable
import live.cupcake.android.netwa.socialnetwork.domain.model.SocialNetworkType

/**
 * What the input screen does: rename profile [profileId], or add a profile on [socialNetworkType].
 */
data class InputModule(
    val isRename: Boolean = false,
    val profileId: Long? = null,
    val socialNetworkType: SocialNetworkType? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isRename) 1 else 0)
        parcel.writeValue(profileId)
        parcel.writeString(socialNetworkType?.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InputModule> {
            override fun createFromParcel(parcel: Parcel) = InputModule(
                parcel.readInt() != 0,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString()?.let { SocialNetworkType.valueOf(it) }
            )

            override fun newArray(size: Int) = arrayOfNulls<InputModule>(size)
        }
    }
}
