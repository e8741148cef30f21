package consumer

/** Takes each window layout info the window manager reports. */
fun interface LayoutInfoConsumer {
    fun accept(info: Any?)
}
