package analytics

import android.util.Log

/** Writes the service's log lines at one [priority]. */
class LogChannel(private val priority: Int) {
    fun log(message: String) {
        Log.println(priority, "Analytics", message)
    }

    fun logValue(value: Any?, message: String) = log("$message: $value")
}
