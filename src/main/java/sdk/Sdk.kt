package sdk

import android.content.Context

/** The SDK's process-wide state: the application context and id it was initialised with. */
object Sdk {
    @JvmStatic
    var context: Context? = null
    @JvmStatic
    var appId: String? = null

    @JvmStatic
    fun applicationContext(): Context = checkNotNull(context) { "The SDK has not been initialized" }

    @JvmStatic
    fun applicationId(): String = checkNotNull(appId) { "The SDK has no application id" }

    /** The Graph API version that request and dialog paths start with. */
    @JvmStatic
    fun apiVersion(): String = "v16.0"
}
