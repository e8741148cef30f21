// Stands in for the PayPal checkout SDK's crypto quote callback: delivers the quote or failure.
package com.paypal.pyplcheckout.data.api.callbacks

import com.paypal.pyplcheckout.data.model.pojo.CryptoQuoteResponse

class CryptoCurrencyQuoteCallback(
    private val onSuccess: (CryptoQuoteResponse) -> Unit,
    private val onFailure: (Exception) -> Unit
) {
    companion object {
        @JvmStatic
        fun a(callback: CryptoCurrencyQuoteCallback, e: Exception) = callback.onFailure(e)

        @JvmStatic
        fun b(callback: CryptoCurrencyQuoteCallback, response: CryptoQuoteResponse) = callback.onSuccess(response)
    }
}
