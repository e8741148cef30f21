package loader

import java.io.IOException

/** An unexpected throwable from a load. */
class UnexpectedLoadException(cause: Throwable) :
    IOException("Unexpected " + cause.javaClass.simpleName + ": " + cause.message, cause)
