package indexing

import java.util.Timer
import requests.Request

/**
 * Indexes a screen's view tree: a timer checks the tree and hands the tree request to [send]
 * whenever its checksum differs from the one sent last.
 */
class ViewIndexer(private val send: (Request) -> Unit) {
    @Volatile
    @JvmField
    var timer: Timer? = null

    @Volatile
    @JvmField
    var lastChecksum: String? = null

    /** Sends [request] and remembers the tree's [checksum], so an unchanged tree is not resent. */
    fun sendTree(request: Request, checksum: String?) {
        send(request)
        lastChecksum = checksum
    }

    companion object {
        const val TAG = "ViewIndexer"
    }
}
