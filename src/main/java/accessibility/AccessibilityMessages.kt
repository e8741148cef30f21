package accessibility

import io.flutter.view.b_2

/** The accessibility channel's end; handler is null until a bridge attaches. */
class AccessibilityMessages(@JvmField var handler: b_2? = null)
