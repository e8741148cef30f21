// Stands in for the PayPal checkout SDK's exception.
package com.paypal.pyplcheckout.common.exception

open class PYPLException(message: String) : Exception(message)
