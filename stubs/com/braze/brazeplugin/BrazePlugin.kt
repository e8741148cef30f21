// Stands in for the Braze Flutter plug-in: runs work for the plug-in.
package com.braze.brazeplugin

class BrazePlugin {
    companion object {
        /** Runs [function] with [plugin]. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun d(function: Function1<*, *>, plugin: BrazePlugin) {
            (function as (BrazePlugin) -> Any?)(plugin)
        }
    }
}
