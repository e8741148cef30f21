package jobs

import kotlinx.coroutines.flow.MutableStateFlow

/** One run of a job: its task, the key the tracker maps it by, and the handle reporting its state. */
class JobRun(@JvmField val task: Runnable, private val key: Any? = null) {
    @Volatile
    @JvmField
    var handle: MutableStateFlow<JobState>? = null

    fun key(): Any? = key
}
