/*
 * Wraps an Int that may be null so it can be put in a Parcel. An int flag is written first, 1 for
 * a value and 0 for null, followed by the value only when present.
 */
package live.cupcake.android.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NullableInt(
        val value: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: 5 is written as [1, 5] and null as [0]. createFromParcel reads the flag first,
        // so the two orders must match.
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NullableInt> {
            override fun createFromParcel(parcel: Parcel): NullableInt {
                return NullableInt(if (parcel.readInt() != 0) parcel.readInt() else null)
            }

            override fun newArray(size: Int): Array<NullableInt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
