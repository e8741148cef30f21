package heatmap

import gradient.ColorGradient

/** The options a heatmap tile layer is built from. */
class HeatmapBuilder {
    var radius = 0
    var gradient: ColorGradient? = null
    var opacity = 0.0
    var maxIntensity = 0.0
    var points: List<*>? = null
}
