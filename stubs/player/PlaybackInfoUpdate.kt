// Stands in for the media player's playback info update from its playback thread.
package player

class PlaybackInfoUpdate(
    @JvmField val playbackInfo: PlaybackInfo,
    @JvmField val operationAcks: Int,
    @JvmField val positionDiscontinuity: Boolean,
    @JvmField val discontinuityReason: Int
)
