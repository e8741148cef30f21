package jobs

/** Tracks jobs from pending to active, with the jobs by their runs' keys; hands jobs to [onDispatch]. */
class JobTracker(private val onDispatch: (Job) -> Unit) {
    @JvmField
    val pendingJobs = HashSet<Job>()

    @JvmField
    val activeJobs = HashSet<Job>()

    @JvmField
    val jobsByKey = HashMap<Any, Job>()

    fun dispatch(job: Job) = onDispatch(job)
}
