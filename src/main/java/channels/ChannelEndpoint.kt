package channels

import org.json.JSONArray
import org.json.JSONObject
import results.ResultListener

/** One end of a platform channel: the handler that serves it, and where replies to the sender go. */
class ChannelEndpoint(@JvmField var handler: Any?, private val replies: ResultListener? = null) {

    /** Sends message back to the sender. */
    fun reply(message: Any?) {
        replies?.onResult(message)
    }

    companion object {
        /** The system UI flags that hide every overlay missing from the list of enabled ones. */
        @JvmStatic
        fun parseOverlays(channel: ChannelEndpoint, overlays: JSONArray): Int {
            val enabled = (0 until overlays.length()).map { Overlay.fromValue(overlays.getString(it)) }
            return Overlay.values().filter { it !in enabled }.fold(Overlay.LAYOUT) { flags, overlay -> flags or overlay.hideFlags }
        }

        @JvmStatic
        fun parseOverlayStyle(channel: ChannelEndpoint, style: JSONObject): OverlayStyle = OverlayStyle(
            color(style, "statusBarColor"),
            darkIcons(style, "statusBarIconBrightness"),
            color(style, "systemNavigationBarColor"),
            darkIcons(style, "systemNavigationBarIconBrightness")
        )

        private fun color(style: JSONObject, key: String): Int? = if (style.isNull(key)) null else style.getInt(key)

        /** "Brightness.dark" icons are dark ones; any value other than the two throws. */
        private fun darkIcons(style: JSONObject, key: String): Boolean? = if (style.isNull(key)) null else {
            when (val value = style.getString(key)) {
                "Brightness.dark" -> true
                "Brightness.light" -> false
                else -> throw NoSuchFieldException("No such Brightness: $value")
            }
        }
    }
}
