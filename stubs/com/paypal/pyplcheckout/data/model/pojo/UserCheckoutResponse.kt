// Stands in for the PayPal checkout SDK's UserCheckoutResponse model.
package com.paypal.pyplcheckout.data.model.pojo

class UserCheckoutResponse
