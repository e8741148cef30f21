// Stands in for the PayPal checkout SDK's checkout animation sequence.
package com.paypal.pyplcheckout.ui.animation.sequences

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable

object CheckoutAnimationSequence {
    /** Starts [drawable] with [callback] registered, which keeps it cycling. */
    @JvmStatic
    fun f(drawable: AnimatedVectorDrawable, callback: Animatable2.AnimationCallback) {
        drawable.registerAnimationCallback(callback)
        drawable.start()
    }
}
