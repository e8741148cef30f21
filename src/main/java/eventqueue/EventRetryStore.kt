package eventqueue

import java.util.Collections

/**
 * The events waiting for upload, with the ids of failed uploads whose samples are retried or
 * ignored, and how many retries have been made.
 */
object EventRetryStore {
    @JvmField
    val ignoredIds: MutableSet<Int?> = Collections.synchronizedSet(HashSet())

    @JvmField
    val retryIds: MutableSet<Int?> = Collections.synchronizedSet(HashSet())

    @Volatile
    @JvmField
    var retryCount = 0

    private val pending: MutableList<Any?> = Collections.synchronizedList(ArrayList())

    /** The pending events, oldest first. */
    @JvmStatic
    fun pendingEvents(): MutableList<Any?> = pending
}
