package auth

import tracking.TrackingHandler

/** A partner auth session; its provider supplies the app's tracking delegate. */
class AuthSession(@JvmField val provider: Provider) {
    fun interface Provider {
        fun getTrackingDelegate(): TrackingHandler
    }
}
