// Stands in for Flutter's platform plug-in: applies the system UI the framework asks for to the Activity.
package io.flutter.plugin.platform

import android.app.Activity
import android.view.View
import channels.OverlayStyle
import embedding.HostDelegate

@Suppress("DEPRECATION")
class i_2(@JvmField val c: Activity, @JvmField val e: HostDelegate? = null) {
    /** The system UI visibility flags last asked for. */
    @JvmField
    var flags = 0

    /** Whether the system overlays showed at the last visibility change the Activity reported. */
    @JvmField
    var overlaysVisible = true

    /** Applies the flags last asked for again. */
    fun c() {
        c.window.decorView.systemUiVisibility = flags
    }

    /** Sets the bar colours given and the light-bar flags that make their icons dark. */
    fun b(style: OverlayStyle) {
        style.statusBarColor?.let { c.window.statusBarColor = it }
        style.navigationBarColor?.let { c.window.navigationBarColor = it }
        flags = light(light(flags, style.statusBarDarkIcons, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR),
            style.navigationBarDarkIcons, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        c()
    }

    private fun light(flags: Int, dark: Boolean?, flag: Int): Int =
        if (dark == null) flags else if (dark) flags or flag else flags and flag.inv()
}
