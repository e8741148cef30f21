package channels

import android.view.HapticFeedbackConstants

/** Haptic feedback kinds by wire value (null is the standard one), with the view constant each plays. */
enum class HapticType(val value: String?, val feedback: Int) {
    STANDARD(null, HapticFeedbackConstants.VIRTUAL_KEY),
    LIGHT_IMPACT("HapticFeedbackType.lightImpact", HapticFeedbackConstants.VIRTUAL_KEY),
    MEDIUM_IMPACT("HapticFeedbackType.mediumImpact", HapticFeedbackConstants.KEYBOARD_TAP),
    HEAVY_IMPACT("HapticFeedbackType.heavyImpact", HapticFeedbackConstants.CONTEXT_CLICK),
    SELECTION_CLICK("HapticFeedbackType.selectionClick", HapticFeedbackConstants.CLOCK_TICK);

    companion object {
        @JvmStatic
        fun fromValue(value: String?): HapticType =
            values().firstOrNull { it.value == value } ?: throw NoSuchFieldException("No such HapticFeedbackType: $value")
    }
}
