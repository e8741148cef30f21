package app.features

/** Constructs a fresh object each time it is asked. */
fun interface o_2 {
    fun h(): Any
}
