package checks

/** Precondition checks. */
object Checks {
    @JvmStatic
    fun <T> requireNonNull(value: T?): T = value ?: throw NullPointerException()

    /** Throws IllegalStateException unless [expression] holds. */
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
