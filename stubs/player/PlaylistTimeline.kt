// Stands in for the media player's playlist timeline: its sources' timelines joined.
package player

import media.Timeline

class PlaylistTimeline(@JvmField vararg val timelines: Timeline) :
    Timeline(timelines.fold(emptyMap()) { offsets, t -> offsets + t.periodOffsets })
