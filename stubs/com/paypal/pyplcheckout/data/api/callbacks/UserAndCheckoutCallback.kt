// Stands in for the PayPal checkout SDK's UserAndCheckoutCallback: delivers the call's response to its listener.
package com.paypal.pyplcheckout.data.api.callbacks

import com.paypal.pyplcheckout.data.model.pojo.UserCheckoutResponse

class UserAndCheckoutCallback(private val onSuccess: (UserCheckoutResponse) -> Unit) {
    companion object {
        @JvmStatic
        fun a(callback: UserAndCheckoutCallback, response: UserCheckoutResponse) = callback.onSuccess(response)
    }
}
