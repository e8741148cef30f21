package media

import upstream.DataSpec

/** One load, for load events: its [spec] when known, and how long it took. */
class LoadEventInfo private constructor(@JvmField val spec: DataSpec?, @JvmField val loadDurationMs: Long) {
    constructor(loadDurationMs: Long) : this(null, loadDurationMs)
    constructor(spec: DataSpec) : this(spec, 0)
}
