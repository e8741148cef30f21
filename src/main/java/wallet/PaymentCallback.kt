package wallet

import android.os.Binder
import android.os.Parcel
import app.dispatch.TaskCompletionHolder
import com.google.android.gms.common.api.Status

/**
 * The binder the wallet service answers through: transaction [ON_RESULT] carries a status code
 * and the payment data. A success status completes the holder with the data; any other fails it.
 */
class PaymentCallback(private val requestCode: Int, private val holder: TaskCompletionHolder?) : Binder() {
    fun onResult(status: Status, data: String?) {
        if (holder == null) return
        if (status.code == 0) holder.setResult(data) else holder.setException(IllegalStateException("Request $requestCode failed: status ${status.code}"))
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != ON_RESULT) return super.onTransact(code, data, reply, flags)
        onResult(Status(data.readInt()), data.readString())
        return true
    }

    companion object {
        const val ON_RESULT = 1
    }
}
