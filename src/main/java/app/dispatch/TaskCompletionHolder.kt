package app.dispatch

/** The completion source that the wallet's payment callback completes. */
typealias TaskCompletionHolder = completion.CompletionSource<Any?>
