package channels

/** System sounds the framework can ask for, by their wire value. */
enum class SoundType(val value: String) {
    CLICK("SystemSoundType.click"),
    ALERT("SystemSoundType.alert");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): SoundType =
            values().firstOrNull { it.value == value } ?: throw NoSuchFieldException("No such SoundType: $value")
    }
}
