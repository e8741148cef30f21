package wallet

import android.os.IBinder
import com.google.android.gms.internal.measurement.l6_2

/** The wallet service's binder, with the interface token its calls carry. */
class WalletService(binder: IBinder) : l6_2(binder, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "wallet.WalletService"

        /** Transaction code of the one-way payment data request. */
        const val LOAD_PAYMENT_DATA = 19
    }
}
