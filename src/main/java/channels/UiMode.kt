package channels

import android.view.View

/** System UI modes by wire value, with the visibility flags each sets on the window. */
@Suppress("DEPRECATION")
enum class UiMode(val value: String, val flags: Int) {
    LEAN_BACK("SystemUiMode.leanBack", Overlay.LAYOUT or Overlay.HIDE_ALL),
    IMMERSIVE("SystemUiMode.immersive", Overlay.LAYOUT or Overlay.HIDE_ALL or View.SYSTEM_UI_FLAG_IMMERSIVE),
    IMMERSIVE_STICKY("SystemUiMode.immersiveSticky", Overlay.LAYOUT or Overlay.HIDE_ALL or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY),
    EDGE_TO_EDGE("SystemUiMode.edgeToEdge", Overlay.LAYOUT);

    companion object {
        @JvmStatic
        fun fromValue(value: String?): UiMode =
            values().firstOrNull { it.value == value } ?: throw NoSuchFieldException("No such SystemUiMode: $value")
    }
}
