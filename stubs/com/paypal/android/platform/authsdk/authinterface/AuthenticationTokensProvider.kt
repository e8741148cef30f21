// Stands in for the payment SDK's provider of authentication tokens to its network calls.
package com.paypal.android.platform.authsdk.authinterface

interface AuthenticationTokensProvider {
    fun getAccessToken(): String

    fun getIdToken(): String

    fun getAuthHeaders(): Map<String, Any?>

    fun getResultServiceMetadata(): Map<String, Any?>
}
