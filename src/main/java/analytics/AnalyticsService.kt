package analytics

import android.content.Context

/** The analytics service: its components, and the [worker] thread their work runs on. */
class AnalyticsService(context: Context, @JvmField val worker: Thread) {
    @JvmField
    val prefs = AnalyticsPrefs(context)
    @JvmField
    val logger = AnalyticsLogger()
    @JvmField
    val config = AnalyticsConfig()
    @JvmField
    val eventLogger = EventLogger()
    @JvmField
    val sessionController = SessionController(this)
    private val store = SessionStore()

    /** Whether collection is on; a disabled service starts no session. */
    @JvmField
    var collectionEnabled = true

    /** Initializes the components. */
    fun start() {
        for (c in arrayOf(prefs, logger, eventLogger, sessionController)) c.initialized = true
    }

    fun isEnabled() = collectionEnabled

    fun sessionStore() = store

    companion object {
        @JvmStatic
        fun requireInitialized(component: ServiceComponent) =
            check(component.initialized) { "Component not initialized: " + component.javaClass.simpleName }

        @JvmStatic
        fun requireLogger(logger: AnalyticsLogger) = requireInitialized(logger)

        @JvmStatic
        fun requireComponent(component: ServiceComponent) = requireInitialized(component)
    }
}
