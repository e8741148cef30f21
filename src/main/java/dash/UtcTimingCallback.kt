/*
 * Handles the load of a time server's answer for a DASH source: success sets the source's clock
 * offset and reprocesses its manifest, a cancellation goes to the source, and an error is reported
 * once with no retry.
 */
package dash

import java.io.IOException
import loader.Loadable
import loader.LoaderCallback
import loader.ParsedLoadable
import loader.TaskLoader
import retry.RetryAction

/** Takes a time server's answer: server time less the load's end becomes the [source]'s clock offset. */
class UtcTimingCallback(private val source: DashSource) : LoaderCallback {
    override fun onManifestLoaded(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        // For example, a server time of 1,000,500 ms loaded at elapsed realtime 500 ms gives an
        // offset of 1,000,000 ms.
        source.elapsedRealtimeOffsetMs = (loadable as ParsedLoadable).result as Long - elapsedRealtimeMs
        source.processManifest(true)
    }

    override fun onChunkLoaded(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) =
        source.handleLoadCanceled(loadable as ParsedLoadable, loadDurationMs)

    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): RetryAction {
        source.onUtcTimingError(error)
        return TaskLoader.DONT_RETRY
    }
}
