package crashreport

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The core's background workers; disk writes run one at a time, in order. */
class Workers {
    @JvmField
    val diskWrite: ExecutorService = Executors.newSingleThreadExecutor()
}
