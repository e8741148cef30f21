package apps

import registry.AppRegistry

/** A named app instance, registered in AppRegistry until deleted. */
class App private constructor(@JvmField val name: String) {
    /** Removes this app from the registry; an app already deleted throws IllegalStateException. */
    fun delete() = check(AppRegistry.instances.remove(name, this)) { "App $name was deleted" }

    companion object {
        @JvmStatic
        fun initialize(name: String): App = App(name).also {
            check(AppRegistry.instances.putIfAbsent(name, it) == null) { "App $name already exists" }
        }

        @JvmStatic
        fun getInstance(name: String): App =
            AppRegistry.instances[name] ?: throw IllegalStateException("App $name doesn't exist")
    }
}
