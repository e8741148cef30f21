// Stands in for the media player: holds the state the code sets and keeps its playback info updates.
package player

import media.Format
import media.Timeline
import media.VideoSize

class PlayerImpl(@JvmField var playbackInfo: PlaybackInfo, @JvmField val sourceHolders: List<SourceHolder>) {
    @JvmField var videoSize: VideoSize? = null
    @JvmField var videoFormat: Format? = null
    @JvmField val listeners = ListenerSet()
    @JvmField val analytics = AnalyticsCollector()
    @JvmField val componentListener = ComponentListener()
    @JvmField var pendingOperationAcks = 0
    @JvmField var pendingDiscontinuityReason = 0
    @JvmField var hasPendingDiscontinuity = false
    @JvmField var maskingWindowIndex = 0
    @JvmField var maskingPositionMs = 0L
    @JvmField val period = Timeline.Period()
    /** The arguments of each updatePlaybackInfo call after the new info. */
    @JvmField val updates = ArrayList<List<Any>>()

    fun updatePlaybackInfo(
        info: PlaybackInfo, timelineChangeReason: Int, positionDiscontinuity: Boolean,
        discontinuityReason: Int, discontinuityPositionMs: Long, oldMaskingWindowIndex: Int,
        repeatCurrentMediaItem: Boolean
    ) {
        playbackInfo = info
        updates.add(listOf(timelineChangeReason, positionDiscontinuity, discontinuityReason,
            discontinuityPositionMs, oldMaskingWindowIndex, repeatCurrentMediaItem))
    }

    /** Receives the renderers' events for this player. */
    inner class ComponentListener {
        val player: PlayerImpl get() = this@PlayerImpl
    }
}
