package loader

import java.io.IOException
import retry.RetryAction

/** Hears how a loader's load ends. */
interface LoaderCallback {
    /** The load was canceled; [released] when the loader is released. */
    fun onChunkLoaded(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

    /** The load completed. */
    fun onManifestLoaded(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long)

    fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): RetryAction
}
