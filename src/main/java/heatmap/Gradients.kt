package heatmap

import android.graphics.Color
import gradient.ColorGradient

object Gradients {
    /** Green from 20% intensity to red at full. */
    @JvmField
    val DEFAULT = ColorGradient(intArrayOf(Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)), floatArrayOf(0.2f, 1f))
}
