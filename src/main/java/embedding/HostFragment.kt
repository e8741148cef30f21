package embedding

import android.app.Fragment

/**
 * A fragment that hosts the Flutter view. Created with the argument
 * should_automatically_handle_on_back_pressed, it lets the framework switch backCallback.
 */
@Suppress("DEPRECATION")
class HostFragment : Fragment(), HostDelegate {
    @JvmField
    val backCallback = BackCallback()
}
