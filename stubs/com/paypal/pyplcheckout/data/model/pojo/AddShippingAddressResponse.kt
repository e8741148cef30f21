// Stands in for the PayPal checkout SDK's AddShippingAddressResponse model.
package com.paypal.pyplcheckout.data.model.pojo

class AddShippingAddressResponse
