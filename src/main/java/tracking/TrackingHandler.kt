package tracking

import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent

/** Takes the auth SDK's tracking events. */
interface TrackingHandler {
    fun getTrackingId(): String
    fun trackEvent(trackingEvent: TrackingEvent)
}
