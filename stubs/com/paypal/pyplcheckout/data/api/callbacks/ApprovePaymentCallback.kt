// Stands in for the PayPal checkout SDK's ApprovePaymentCallback: delivers the call's response to its listener.
package com.paypal.pyplcheckout.data.api.callbacks

import com.paypal.pyplcheckout.data.model.pojo.ApprovePaymentResponse

class ApprovePaymentCallback(private val onSuccess: (ApprovePaymentResponse) -> Unit) {
    companion object {
        @JvmStatic
        fun a(callback: ApprovePaymentCallback, response: ApprovePaymentResponse) = callback.onSuccess(response)
    }
}
