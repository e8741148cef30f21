// Stands in for the auth SDK's tracking event; Click, Error and Impression carry the SDK version.
package com.paypal.android.platform.authsdk.authcommon.analytics

abstract class TrackingEvent {
    var authSdkVersion: String? = null

    class Click : TrackingEvent()
    class Error : TrackingEvent()
    class Impression : TrackingEvent()
}
