package wallet

import android.os.Bundle

/** A client connected to the wallet service, for the given wallet environment. */
class WalletClient(private val service: WalletService, private val environment: Int) {
    /** The options every request carries: the wallet environment. */
    fun createOptions(): Bundle {
        val options = Bundle()
        options.putInt("com.google.android.gms.wallet.EXTRA_ENVIRONMENT", environment)
        return options
    }

    fun connectedService(): Any = service
}
