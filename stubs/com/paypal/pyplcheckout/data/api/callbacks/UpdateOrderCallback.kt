// Stands in for the PayPal checkout SDK's update order callback: delivers the result or failure.
package com.paypal.pyplcheckout.data.api.callbacks

import com.paypal.pyplcheckout.common.exception.PYPLException

class UpdateOrderCallback(
    private val onSuccess: (String) -> Unit,
    private val onFailure: (PYPLException) -> Unit
) {
    companion object {
        @JvmStatic
        fun a(callback: UpdateOrderCallback, result: String) = callback.onSuccess(result)

        @JvmStatic
        fun b(callback: UpdateOrderCallback, e: PYPLException) = callback.onFailure(e)
    }
}
