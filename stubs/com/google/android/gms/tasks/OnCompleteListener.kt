// Stands in for Google Play services' listener that a finished Task is handed to.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
