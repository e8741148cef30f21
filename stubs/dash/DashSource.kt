// Stands in for the media engine's DASH media source: holds what the manifest callbacks read, keeps what they set.
package dash

import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.IOException
import loader.LoadErrorPolicy
import loader.ParsedLoadable
import loader.TaskLoader
import manifest.StreamManifest
import upstream.DataReader

class DashSource(@JvmField val dataReader: DataReader, @JvmField var manifestUri: Uri) {
    @JvmField
    val eventDispatcher = SourceEventDispatcher()
    @JvmField
    val loader = TaskLoader()
    @JvmField
    var loadErrorPolicy = LoadErrorPolicy { 3 }
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    var manifestRefreshes = 0
    /**
     * Running this only counts refreshes in this stub, whereas the engine's runnable starts a new
     * manifest load.
     */
    @JvmField
    val refreshManifestRunnable = Runnable { manifestRefreshes++ }
    @JvmField
    val manifestUriLock = Any()
    @JvmField
    var manifest: StreamManifest? = null
    @JvmField
    var manifestFatalError: IOException? = null
    @JvmField
    var timingError: IOException? = null
    @JvmField
    var expiredPublishTime = -9223372036854775807L
    @JvmField
    var elapsedRealtimeOffsetMs = -9223372036854775807L
    @JvmField
    var manifestLoadStartTime = 0L
    @JvmField
    var manifestLoadEndTime = 0L
    @JvmField
    var staleManifestRetryCount = 0
    @JvmField
    var removedPeriodCount = 0
    @JvmField
    var staysDynamic = true
    @JvmField
    var processed = 0
    @JvmField
    var fallbackSyncs = 0
    @JvmField
    var canceledLoadMs = -1L
    @JvmField
    var canceledLoad: ParsedLoadable? = null

    /**
     * This stub only counts calls, whereas the engine's source rebuilds its timeline from the
     * current manifest.
     */
    fun processManifest(scanForDvr: Boolean) {
        processed++
    }

    fun onUtcTimingError(e: IOException) {
        timingError = e
    }

    fun syncTimeFallback() {
        fallbackSyncs++
    }

    fun handleLoadCanceled(loadable: ParsedLoadable, loadDurationMs: Long) {
        canceledLoad = loadable
        canceledLoadMs = loadDurationMs
    }
}
