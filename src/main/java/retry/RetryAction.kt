package retry

/** A loader's next step after a failed load: [type] 0 retries after [retryDelayMs], 2 gives up. */
class RetryAction(@JvmField val type: Int, @JvmField val retryDelayMs: Long, @JvmField val resetErrorCount: Boolean) {
    fun isRetry() = type == 0
}
