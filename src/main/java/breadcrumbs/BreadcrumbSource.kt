package breadcrumbs

import crashreport.BreadcrumbHandler

/** Produces breadcrumbs for the crash report handler registered with it. */
interface BreadcrumbSource {
    fun registerBreadcrumbHandler(handler: BreadcrumbHandler?)
}
