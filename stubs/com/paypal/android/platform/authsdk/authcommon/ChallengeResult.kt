// Stands in for the payment SDK's authentication challenge result; Completed carries the tokens.
package com.paypal.android.platform.authsdk.authcommon

sealed class ChallengeResult {
    class Completed(@JvmField val data: Tokens) : ChallengeResult()

    class Tokens(@JvmField val userAccessToken: String, @JvmField val idToken: String)
}
