package upstream

import java.io.IOException

/** A data source failure with a [reason] code; 2008: read position out of range. */
class SourceException(@JvmField val reason: Int = defaultReason, cause: Throwable? = null) : IOException(cause) {
    companion object {
        /** An unspecified failure. */
        const val defaultReason = 2000
    }
}
