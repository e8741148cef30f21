package coroutine

/** The coroutine a finished task resumes. */
typealias TaskContinuation = kotlinx.coroutines.CancellableContinuation<Any?>
