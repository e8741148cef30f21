package payments

import android.os.Parcel
import android.os.Parcelable

/** A request for payment data, as JSON, sent to the wallet service. */
class PaymentRequest(@JvmField val json: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentRequest> {
            override fun createFromParcel(source: Parcel) = PaymentRequest(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<PaymentRequest>(size)
        }
    }
}
