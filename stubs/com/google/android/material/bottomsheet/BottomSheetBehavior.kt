// Stands in for the material bottom sheet behaviour: keeps the callbacks added to it.
package com.google.android.material.bottomsheet

class BottomSheetBehavior {
    @JvmField
    val callbacks = ArrayList<i_2>()

    fun addBottomSheetCallback(callback: i_2) = callbacks.add(callback)

    fun removeBottomSheetCallback(callback: i_2) = callbacks.remove(callback)
}
