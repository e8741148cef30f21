package errors

import java.io.IOException

/** A dynamic manifest stayed stale after every allowed retry. */
class StaleManifestException : IOException()
