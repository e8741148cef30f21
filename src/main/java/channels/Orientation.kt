package channels

/** Device orientations by wire value; the ordinal picks the orientation's bit. */
enum class Orientation(val value: String) {
    PORTRAIT_UP("DeviceOrientation.portraitUp"),
    PORTRAIT_DOWN("DeviceOrientation.portraitDown"),
    LANDSCAPE_LEFT("DeviceOrientation.landscapeLeft"),
    LANDSCAPE_RIGHT("DeviceOrientation.landscapeRight");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): Orientation =
            values().firstOrNull { it.value == value } ?: throw NoSuchFieldException("No such DeviceOrientation: $value")
    }
}
