// Stands in for Flutter's platform channel handler: carries each call to the platform plug-in's Activity.
package io.flutter.plugin.platform

import android.content.ClipboardManager
import android.content.Context
import channels.ClipboardFormat
import channels.HapticType
import channels.UiMode

class t_2(@JvmField val b: i_2) {
    fun n(type: HapticType) {
        b.c.window.decorView.performHapticFeedback(type.feedback)
    }

    /** Sets the system UI visibility flags. */
    fun i(flags: Int) {
        b.flags = flags
        b.c()
    }

    fun j(mode: UiMode) {
        i(mode.flags)
    }

    /** Pops the app's last route: the Activity finishes. */
    fun e() {
        b.c.finish()
    }

    /** The clipboard's text, or null when it is empty or holds no content of format. */
    fun d(format: ClipboardFormat?): CharSequence? {
        val clip = (b.c.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip ?: return null
        if (format != null && !clip.description.hasMimeType(format.value)) return null
        return clip.getItemAt(0).coerceToText(b.c)
    }
}
