package logging

import android.content.Context
import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject
import sdk.Sdk

/**
 * Logs app events for the application [appId] (the SDK's own when null): each event, its name
 * and parameters as JSON, is appended to the queue kept in the app's preferences for upload.
 */
class EventLogger(context: Context, appId: String?) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val appId = appId ?: Sdk.applicationId()

    @Suppress("DEPRECATION")
    fun logEvent(params: Bundle, name: String) {
        val event = JSONObject().put("_eventName", name).put("_appId", appId)
        for (key in params.keySet()) event.put(key, JSONObject.wrap(params.get(key)))
        synchronized(EventLogger::class.java) {
            val queue = JSONArray(prefs.getString(QUEUE, "[]")).put(event)
            prefs.edit().putString(QUEUE, queue.toString()).apply()
        }
    }

    companion object {
        const val PREFS = "app.events"
        const val QUEUE = "queue"
    }
}
