package crashreport

/** Writes one breadcrumb, stamped with its time since the core started, to the core's log. */
class BreadcrumbWriteTask(
    private val core: ReportCore,
    private val time: Long,
    private val message: String,
) : Runnable {
    override fun run() = core.writeToLog(time, message)
}
