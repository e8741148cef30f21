package analytics

/** Values kept for the current session only. */
class SessionStore {
    @JvmField
    val values = HashMap<String, Any?>()

    fun reset() = values.clear()
}
