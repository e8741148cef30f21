// Stands in for the PayPal checkout SDK's AddShippingAddressCallback: delivers the call's response to its listener.
package com.paypal.pyplcheckout.data.api.callbacks

import com.paypal.pyplcheckout.data.model.pojo.AddShippingAddressResponse

class AddShippingAddressCallback(private val onSuccess: (AddShippingAddressResponse) -> Unit) {
    companion object {
        @JvmStatic
        fun a(callback: AddShippingAddressCallback, response: AddShippingAddressResponse) = callback.onSuccess(response)
    }
}
