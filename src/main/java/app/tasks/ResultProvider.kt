package app.tasks

/** Supplies a result on demand; TaskRunnable type 0 hands it to a ResultListener. */
fun interface ResultProvider {
    fun result(): Any?
}
