package instrument

import android.text.InputType
import android.util.Patterns
import android.widget.EditText
import java.security.MessageDigest

/**
 * Watches a screen's input fields and keeps the user data typed into them, SHA-256 hashed, by
 * kind: "em" for an e-mail address, "ph" for a phone number (digits only). Passwords are skipped.
 */
class ViewObserver {
    @JvmField
    val userData: MutableMap<String, String> = HashMap()

    fun process(view: EditText) {
        val variation = view.inputType and InputType.TYPE_MASK_VARIATION
        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD) return
        val text = view.text.toString().trim().lowercase()
        val (kind, value) = when {
            Patterns.EMAIL_ADDRESS.matcher(text).matches() -> "em" to text
            Patterns.PHONE.matcher(text).matches() -> "ph" to text.filter(Char::isDigit)
            else -> return
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
        synchronized(userData) { userData[kind] = digest.joinToString("") { "%02x".format(it) } }
    }
}
