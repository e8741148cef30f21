// Stands in for the PayPal checkout SDK's ApprovePaymentResponse model.
package com.paypal.pyplcheckout.data.model.pojo

class ApprovePaymentResponse
