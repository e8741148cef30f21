package gradient

/** A heatmap colour ramp: [colors] placed at [startPoints] (0..1, ascending). */
class ColorGradient(@JvmField val colors: IntArray, @JvmField val startPoints: FloatArray)
