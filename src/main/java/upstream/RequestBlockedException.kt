package upstream

import java.io.IOException

/** A request the platform refuses, such as cleartext traffic that is not permitted. */
class RequestBlockedException(message: String?) : IOException(message)
