package input

import android.view.KeyEvent

object KeyEvents {
    /** The event's key, as the code [input.Keys] compares. */
    @JvmStatic
    fun keyOf(event: KeyEvent): Long = event.keyCode.toLong()
}
