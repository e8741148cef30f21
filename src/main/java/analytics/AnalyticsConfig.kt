package analytics

/** The flags switched on for each app id (null: the default). */
class AnalyticsConfig {
    @JvmField
    val enabledFlags = HashMap<String?, MutableSet<String>>()

    fun isFlagEnabled(appId: String?, flag: String) = enabledFlags[appId]?.contains(flag) == true
}
