/*
 * Android arrow, deletion, deselection and Home/End key codes, each widened to a Long constant.
 */
package text

import android.view.KeyEvent

/** Key codes the text key mapping tests for. */
object MappedKeys {
    /**
     * Because of toLong, a key code compared against these constants must also be a Long, not an
     * Int.
     */
    const val leftKey = KeyEvent.KEYCODE_DPAD_LEFT.toLong()
    const val rightKey = KeyEvent.KEYCODE_DPAD_RIGHT.toLong()
    const val upKey = KeyEvent.KEYCODE_DPAD_UP.toLong()
    const val downKey = KeyEvent.KEYCODE_DPAD_DOWN.toLong()
    /** Ctrl+H, the terminal's backspace. */
    const val deletePrevCharKey = KeyEvent.KEYCODE_H.toLong()
    const val deleteNextWordKey = KeyEvent.KEYCODE_FORWARD_DEL.toLong()
    const val deletePrevWordKey = KeyEvent.KEYCODE_DEL.toLong()
    const val deselectKey = KeyEvent.KEYCODE_BACKSLASH.toLong()
    const val homeKey = KeyEvent.KEYCODE_MOVE_HOME.toLong()
    const val endKey = KeyEvent.KEYCODE_MOVE_END.toLong()
}
