package analytics

/** Names of the analytics feature flags. */
object Flags {
    /** A session started by the foreground check gets the elapsed realtime. */
    const val sessionUsesElapsedRealtime = "session_uses_elapsed_realtime"
}
