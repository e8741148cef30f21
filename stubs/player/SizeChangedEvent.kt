// Stands in for the media player's video size changed event.
package player

import media.VideoSize

data class SizeChangedEvent(@JvmField val videoSize: VideoSize)
