// Stands in for the media engine's decoder counters event.
package handlers

import player.AnalyticsCollector
import player.DecoderCounters

data class CountersEvent(@JvmField val eventTime: AnalyticsCollector.EventTime, @JvmField val counters: DecoderCounters)
