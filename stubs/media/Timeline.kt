// Stands in for the media engine's timeline: period uids with their offsets in the window.
package media

open class Timeline(@JvmField val periodOffsets: Map<Any?, Long> = emptyMap()) {
    fun isEmpty() = periodOffsets.isEmpty()

    fun getPeriodByUid(uid: Any?, period: Period): Period {
        period.uid = uid
        period.positionInWindow = periodOffsets.getValue(uid)
        return period
    }

    class Period {
        @JvmField var uid: Any? = null
        @JvmField var positionInWindow = 0L
    }
}
