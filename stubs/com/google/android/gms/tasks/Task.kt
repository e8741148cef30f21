// Stands in for Google Play services' Task: the outcome of an asynchronous job.
package com.google.android.gms.tasks

abstract class Task<T> {
    /** The failure, or null. */
    abstract fun h(): Exception?

    /** The result. */
    abstract fun i(): T

    /** Whether the job was cancelled. */
    abstract fun k(): Boolean
}
