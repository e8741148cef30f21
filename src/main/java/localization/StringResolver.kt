package localization

import android.content.Context
import app.delegate.DelegateAdapter
import java.util.Locale

/** The app's strings, looked up by name, answering the localization channel. */
class StringResolver(@JvmField val context: Context) : StringResources {
    override fun getString(key: String, locale: String?) = DelegateAdapter(0, this).getLocalizedString(key, locale)

    companion object {
        /** "en", "en-US" or "en_US" as a Locale. */
        @JvmStatic
        fun localeFor(tag: String): Locale = Locale.forLanguageTag(tag.replace('_', '-'))
    }
}
