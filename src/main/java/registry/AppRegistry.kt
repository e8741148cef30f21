package registry

import apps.App
import java.util.concurrent.ConcurrentHashMap

/** The live app instances by name. */
object AppRegistry {
    @JvmField
    val instances: MutableMap<String, App> = ConcurrentHashMap()
}
