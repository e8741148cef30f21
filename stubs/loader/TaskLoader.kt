// Stands in for the media engine's loader: keeps the loads it is asked to start.
package loader

import retry.RetryAction

class TaskLoader {
    @JvmField
    val started = ArrayList<Triple<Loadable, LoaderCallback, Int>>()

    fun startLoading(loadable: Loadable, callback: LoaderCallback, retryCount: Int) {
        started += Triple(loadable, callback, retryCount)
    }

    companion object {
        @JvmField
        val DONT_RETRY = RetryAction(2, -9223372036854775807L, false)
    }
}
