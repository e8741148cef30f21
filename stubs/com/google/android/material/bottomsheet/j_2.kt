// Stands in for the bottom sheet dialog's state: behaviour f, sheet view i, edge-to-edge callback m.
package com.google.android.material.bottomsheet

import android.view.View

class j_2(@JvmField val f: BottomSheetBehavior, @JvmField val i: View?) {
    @JvmField
    var m: i_2? = null
}
