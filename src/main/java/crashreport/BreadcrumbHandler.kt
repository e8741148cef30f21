package crashreport

/** Takes breadcrumbs into the crash report core's log. */
class BreadcrumbHandler(@JvmField val core: ReportCore)
