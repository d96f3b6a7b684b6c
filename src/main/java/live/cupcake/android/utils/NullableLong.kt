/*
 * Wraps a Long that may be null so it can be put in a Parcel. An int flag of 1 is followed by the
 * long value, and null is written as a single 0 flag.
 */
package live.cupcake.android.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class NullableLong(
        val value: Long?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is an int and the value a long, and createFromParcel reads them in that order.
        // Example: 7L becomes int 1 and then long 7.
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeLong(value)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NullableLong> {
            override fun createFromParcel(parcel: Parcel): NullableLong {
                return NullableLong(if (parcel.readInt() != 0) parcel.readLong() else null)
            }

            override fun newArray(size: Int): Array<NullableLong?> {
                return arrayOfNulls(size)
            }
        }
    }
}
