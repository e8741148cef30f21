package view

/** A view's system window insets, in pixels. */
class WindowInsetsState(private val left: Int, private val top: Int, private val right: Int) {
    fun left() = left
    fun top() = top
    fun right() = right
}
