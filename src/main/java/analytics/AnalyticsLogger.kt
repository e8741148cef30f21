/*
 * Holds the analytics service's single log channel, writing at Log.INFO priority.
 */
package analytics

import android.util.Log

/** The service's logger. */
class AnalyticsLogger : ServiceComponent() {
    @JvmField
    val info = LogChannel(Log.INFO)
}
