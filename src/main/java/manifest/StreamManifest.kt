package manifest

import android.net.Uri

/** A presentation: its periods, whether it is live, when published, where to refresh it, how to sync clocks. */
class StreamManifest(
    @JvmField val periods: List<Period>,
    @JvmField val dynamic: Boolean,
    @JvmField val publishTimeMs: Long,
    @JvmField val location: Uri?,
    @JvmField val utcTiming: Descriptor?
) {
    fun getPeriod(index: Int) = periods[index]
}
