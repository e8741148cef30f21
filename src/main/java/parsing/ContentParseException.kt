package parsing

import java.io.IOException

/** Content that could not be parsed. */
class ContentParseException(message: String?, cause: Throwable? = null) : IOException(message, cause)
