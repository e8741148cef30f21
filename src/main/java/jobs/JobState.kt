package jobs

/** The state of a job's run. */
enum class JobState {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, CANCELLED;

    /** Whether the run has ended, whatever its outcome. */
    fun isFinished(): Boolean = this == SUCCEEDED || this == FAILED || this == CANCELLED
}
