// Stands in for the bottom sheet dialog's edge-to-edge callback: the insets and sheet it pads.
package com.google.android.material.bottomsheet

import android.view.View
import view.WindowInsetsState

class i_2(@JvmField val insets: WindowInsetsState, @JvmField val sheet: View?)
