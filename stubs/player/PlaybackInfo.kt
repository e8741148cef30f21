// Stands in for the media player's playback info.
package player

import media.Timeline
import source.MediaPeriodId

class PlaybackInfo(
    @JvmField val timeline: Timeline,
    @JvmField val periodId: MediaPeriodId,
    @JvmField val position: Long,
    @JvmField val discontinuityStartPosition: Long
)
