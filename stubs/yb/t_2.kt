// Stands in for the SDK's core: app id, background executor and feature flags.
package yb

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object t_2 {
    @JvmField var l = false
    @JvmField var m = false
    @JvmField var n = false
    private val executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

    @JvmStatic fun b(): String = sdk.Sdk.applicationId()
    @JvmStatic fun d(): Executor = executor
}
