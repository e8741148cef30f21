// Stands in for the PayPal checkout SDK's CryptoQuoteResponse model.
package com.paypal.pyplcheckout.data.model.pojo

class CryptoQuoteResponse
