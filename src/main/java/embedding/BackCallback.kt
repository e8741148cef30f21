package embedding

/** The host's back-press callback: while enabled, back presses go to the Flutter framework. */
class BackCallback {
    @Volatile
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled
}
