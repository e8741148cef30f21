// Stands in for Flutter's system UI visibility listener: tells the platform plug-in whether the overlays show.
package io.flutter.plugin.platform

import android.view.View

@Suppress("DEPRECATION")
class g_2(private val delegate: i_2, private val root: View) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        root.post { delegate.overlaysVisible = visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0 }
    }
}
