// Stands in for the media engine's posted sink event: hands the configuration to the player's analytics.
package renderer

import dispatch.EventDispatcher

class DispatchTask(@JvmField val dispatcher: EventDispatcher, @JvmField val config: SinkConfig, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val analytics = dispatcher.listener.player.analytics
        analytics.sendEvent(analytics.readingEventTime(), 1031, config)
    }
}
