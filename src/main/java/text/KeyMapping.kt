package text

import android.view.KeyEvent

/** Maps a key event to a text command, or null when it has none. */
fun interface KeyMapping {
    fun mapKeyEvent(keyEvent: KeyEvent): KeyCommand?
}
