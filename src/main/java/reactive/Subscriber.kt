package reactive

fun interface Subscriber {
    /** Called once, with the handle that controls the subscription. */
    fun onSubscribe(handle: Any)
}
