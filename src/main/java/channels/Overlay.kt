package channels

import android.view.View

/** The system overlays (status bar on top, navigation bar at the bottom) by wire value, with the flags that hide each. */
@Suppress("DEPRECATION")
enum class Overlay(val value: String, val hideFlags: Int) {
    TOP("SystemUiOverlay.top", View.SYSTEM_UI_FLAG_FULLSCREEN),
    BOTTOM("SystemUiOverlay.bottom", View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    companion object {
        /** Lays the content out under the system bars, so showing or hiding them does not move it. */
        const val LAYOUT = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        const val HIDE_ALL = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        @JvmStatic
        fun fromValue(value: String?): Overlay =
            values().firstOrNull { it.value == value } ?: throw NoSuchFieldException("No such SystemUiOverlay: $value")
    }
}
