// Stands in for the PayPal checkout SDK's view animations.
package com.paypal.pyplcheckout.ui.animation.base

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object AnimationUtils {
    /** Slides [view] up into place from the bottom of [parent]. */
    @JvmStatic
    fun c(parent: View, view: View) {
        val slideUp = TranslateAnimation(0f, 0f, parent.height.toFloat(), 0f)
        slideUp.duration = 300
        view.startAnimation(slideUp)
    }

    /** Shows [view] and starts its expand [animation]. */
    @JvmStatic
    fun b(view: View, animation: Animation) {
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }
}
