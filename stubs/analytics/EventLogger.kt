// Stands in for the analytics back end's event logger: keeps the events and user properties sent.
package analytics

import android.os.Bundle

class EventLogger : ServiceComponent() {
    @JvmField
    val userProperties = ArrayList<List<Any?>>()
    @JvmField
    val events = ArrayList<List<Any?>>()

    fun setUserProperty(timeMillis: Long, value: Any?, origin: String, name: String) {
        userProperties += listOf(timeMillis, value, origin, name)
    }

    fun logEvent(timeMillis: Long, elapsedRealtime: Long, params: Bundle, origin: String, name: String) {
        events += listOf(timeMillis, elapsedRealtime, params, origin, name)
    }
}
