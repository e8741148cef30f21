// Stands in for the SDK's app settings manager: the settings stored per app id in shared preferences.
package nc

import android.content.Context
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONObject

object b0_2 {
    /** Callbacks run once the settings have loaded. */
    @JvmField val e = ConcurrentLinkedQueue<Runnable>()

    /** The stored settings of [appId]; nothing is fetched, so [fetch] changes nothing. */
    @JvmStatic
    fun h(appId: String, fetch: Boolean): z_2? = sdk.Sdk.applicationContext()
        .getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString(appId, null)?.let { z_2(JSONObject(it)) }

    /** Loads the settings and, when there are some, runs and drops the waiting callbacks. */
    @JvmStatic
    fun d() {
        if (h(yb.t_2.b(), false) == null) return
        while (true) (e.poll() ?: return).run()
    }

    /** The rule list stored under [key] in the app settings. */
    @JvmStatic
    fun l(key: String): Set<String>? = o0_2.f(h(yb.t_2.b(), false)?.j?.optJSONArray(key))
}
