// Stands in for the maps plug-in's heatmap options sink (b gradient, c opacity, m radius, n points, p max intensity).
package io.flutter.plugins.googlemaps

import gradient.ColorGradient

interface s_2 {
    fun b(gradient: ColorGradient)
    fun c(opacity: Double)
    fun m(radius: Int)
    fun n(points: java.util.ArrayList<*>)
    fun p(intensity: Double)
}
