package jobs

/** A unit of work run one run at a time; [afterRun] follows each completed run. */
class Job(@JvmField val afterRun: Runnable) {
    /** The last run that completed. */
    @Volatile
    @JvmField
    var currentRun: JobRun? = null
}
