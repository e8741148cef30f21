package completion

import com.google.android.gms.tasks.Task

/** Completes its task once, with a result or an exception. */
class CompletionSource<T> {
    private var result: T? = null
    private var exception: Exception? = null

    /** The task that this source completes. */
    val task: Task<T> = object : Task<T>() {
        override fun h(): Exception? = exception
        @Suppress("UNCHECKED_CAST")
        override fun i(): T = result as T
        override fun k(): Boolean = false
    }

    fun setResult(value: T) {
        result = value
    }

    fun setException(e: Exception) {
        exception = e
    }
}
