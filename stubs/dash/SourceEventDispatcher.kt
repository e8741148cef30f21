// Stands in for the media engine's source event dispatcher: keeps the load events sent.
package dash

import java.io.IOException
import media.LoadEventInfo

class SourceEventDispatcher {
    @JvmField
    val events = ArrayList<List<Any?>>()

    fun loadStarted(
        info: LoadEventInfo, type: Int, trackType: Int, format: Any?, reason: Int, data: Any?, startMs: Long, endMs: Long
    ) {
        events += listOf("started", info, type, trackType, format, reason, data, startMs, endMs)
    }

    fun loadCompleted(info: LoadEventInfo, type: Int) {
        events += listOf("completed", info, type)
    }

    fun loadError(info: LoadEventInfo, type: Int, error: IOException, canceled: Boolean) {
        events += listOf("error", info, type, error, canceled)
    }
}
