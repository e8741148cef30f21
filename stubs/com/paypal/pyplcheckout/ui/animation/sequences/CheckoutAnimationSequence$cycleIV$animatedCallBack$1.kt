// Stands in for the PayPal checkout SDK's cycling icon callback: restarts the drawable when it ends.
package com.paypal.pyplcheckout.ui.animation.sequences

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable

class `CheckoutAnimationSequence$cycleIV$animatedCallBack$1` : Animatable2.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        (drawable as? AnimatedVectorDrawable)?.start()
    }
}
