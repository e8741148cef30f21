package manifest

import android.net.Uri

/** A segment: [length] bytes at [start] of [uri]. */
class SegmentUri(@JvmField val uri: Uri, @JvmField val start: Long, @JvmField val length: Long)
