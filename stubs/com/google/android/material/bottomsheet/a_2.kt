// Stands in for the material bottom sheet: holds the state it was last set to.
package com.google.android.material.bottomsheet

class a_2 {
    /** The sheet's state; starts collapsed (4). */
    @JvmField
    var state = 4

    fun b(state: Int) {
        this.state = state
    }
}
