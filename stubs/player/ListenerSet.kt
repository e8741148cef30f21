// Stands in for the media player's listener set: keeps the events sent to the listeners.
package player

class ListenerSet {
    @JvmField val sent = ArrayList<Pair<Int, Any>>()

    fun sendEvent(id: Int, event: Any) {
        sent.add(id to event)
    }
}
