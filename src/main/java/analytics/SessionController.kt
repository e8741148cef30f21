package analytics

/** Starts analytics sessions for its [service], on the service's worker thread. */
class SessionController(@JvmField val service: AnalyticsService) : ServiceComponent() {
    fun checkOnWorker() = check(Thread.currentThread() === service.worker) { "Call expected from worker thread" }

    fun checkInitialized() = AnalyticsService.requireInitialized(this)
}
