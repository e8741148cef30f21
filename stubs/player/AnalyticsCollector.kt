// Stands in for the media player's analytics collector: keeps the events sent to it.
package player

import source.MediaPeriodId

class AnalyticsCollector {
    @JvmField val periodTracker = PeriodTracker()
    /** Sent events: event time, event id, event. */
    @JvmField val events = ArrayList<Triple<EventTime, Int, Any>>()

    fun readingEventTime() = eventTimeFor(periodTracker.readingPeriodId)

    fun eventTimeFor(periodId: MediaPeriodId?) = EventTime(periodId)

    fun sendEvent(eventTime: EventTime, id: Int, event: Any) {
        events.add(Triple(eventTime, id, event))
    }

    class EventTime(@JvmField val periodId: MediaPeriodId?)

    class PeriodTracker {
        @JvmField var playingPeriodId: MediaPeriodId? = null
        @JvmField var readingPeriodId: MediaPeriodId? = null
    }
}
