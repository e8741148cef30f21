package manifest

/** A part of a presentation, starting at [startMs]. */
class Period(@JvmField val startMs: Long)
