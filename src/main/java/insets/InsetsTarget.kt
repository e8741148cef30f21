package insets

import android.view.View

/** A view that pads itself by the window insets it is given. */
class InsetsTarget(@JvmField val view: View) {
    @JvmField
    var leftInset = 0
    @JvmField
    var topInset = 0
    @JvmField
    var rightInset = 0

    fun applyInsets() = view.setPadding(leftInset, topInset, rightInset, view.paddingBottom)
}
