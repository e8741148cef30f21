package wallet

import android.os.Parcel
import android.os.Parcelable

/** Writes a nullable Parcelable as a presence flag (0 or 1) followed by its contents. */
object ParcelWriter {
    fun write(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    /** Reads back what write wrote. */
    fun <T> read(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
        if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
}
