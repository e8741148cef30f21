package analytics

/** A consent setting's state, written as one character in a stored settings string. */
enum class SettingState(@JvmField val code: Char) {
    UNINITIALIZED('-'),
    DENIED('0'),
    GRANTED('1')
}
