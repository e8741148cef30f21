package analytics

import android.os.Bundle

/** Receives the app's analytics events as they are logged. */
interface AnalyticsEventReceiver {
    fun onEvent(bundle: Bundle?, name: String?)
}
