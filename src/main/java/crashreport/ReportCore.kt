package crashreport

/**
 * The crash report core: when it started, its workers, and the breadcrumb log that a report
 * carries, as (milliseconds since start, text) entries in the order written.
 */
class ReportCore(@JvmField val startTime: Long = System.currentTimeMillis()) {
    @JvmField
    val workers = Workers()

    @JvmField
    val log = ArrayList<Pair<Long, String>>()

    fun writeToLog(time: Long, message: String) {
        synchronized(log) { log.add(time to message) }
    }
}
