/*
 * Takes a view's insets and returns the insets that replace them.
 */
package view

import android.view.View

fun interface OnApplyInsetsListener {
    fun onApplyWindowInsets(insets: WindowInsetsState, view: View): WindowInsetsState
}
