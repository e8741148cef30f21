// Stands in for the media player's holder of one media source.
package player

import media.Timeline

class SourceHolder(@JvmField var timeline: Timeline)
