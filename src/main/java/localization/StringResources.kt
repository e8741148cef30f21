package localization

/** Looks up the host app's string for key, in locale (a language tag) or the default one. */
fun interface StringResources {
    fun getString(key: String, locale: String?): String?
}
