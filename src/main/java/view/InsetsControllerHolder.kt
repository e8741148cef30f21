package view

import android.view.View
import android.view.WindowInsetsController

/** Holds a window's insets controller, or the view it is reached through. */
class InsetsControllerHolder(@JvmField val kind: Int, @JvmField var view: View?) {
    @JvmField
    var controller: WindowInsetsController? = null
}
