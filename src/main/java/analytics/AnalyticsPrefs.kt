package analytics

import android.content.Context

/** The service's session state, kept in the app's shared preferences. */
class AnalyticsPrefs(context: Context) : ServiceComponent() {
    private val sp = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
    @JvmField
    val lastEventTime = Pref(sp, "last_event_time", 0L)
    @JvmField
    val sessionId = Pref(sp, "session_id", 0L)
    @JvmField
    val startNewSession = Pref(sp, "start_new_session", true)
    @JvmField
    val referrer = Pref<String?>(sp, "referrer", null)

    /** Idle time, in ms, after which a session ends. */
    @JvmField
    var sessionTimeoutMs = 1800000L

    fun isSessionExpired(timeMillis: Long) = timeMillis - lastEventTime.get() > sessionTimeoutMs
}
