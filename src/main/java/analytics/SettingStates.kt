package analytics

object SettingStates {
    /** The state written as [code]; an unknown character is UNINITIALIZED. */
    @JvmStatic
    fun fromCode(code: Char): SettingState =
        SettingState.entries.firstOrNull { it.code == code } ?: SettingState.UNINITIALIZED
}
