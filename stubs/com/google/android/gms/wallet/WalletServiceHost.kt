// Stands in for Google Play services' wallet service: keeps each payment request it is sent and
// answers through the request's callback binder with success and the payment data it holds.
package com.google.android.gms.wallet

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import payments.PaymentRequest
import wallet.ParcelWriter
import wallet.PaymentCallback
import wallet.WalletService

class WalletServiceHost(@JvmField var paymentData: String) : Binder() {
    @JvmField
    var request: PaymentRequest? = null

    @JvmField
    var options: Bundle? = null

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != WalletService.LOAD_PAYMENT_DATA) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(WalletService.DESCRIPTOR)
        request = ParcelWriter.read(data, PaymentRequest.CREATOR)
        options = ParcelWriter.read(data, Bundle.CREATOR)
        val callback = data.readStrongBinder()
        val answer = Parcel.obtain()
        try {
            answer.writeInt(0)
            answer.writeString(paymentData)
            callback.transact(PaymentCallback.ON_RESULT, answer, null, FLAG_ONEWAY)
        } finally {
            answer.recycle()
        }
        return true
    }
}
