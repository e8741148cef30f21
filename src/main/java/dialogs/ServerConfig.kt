package dialogs

/** Where the SDK's web dialogs are served. */
object ServerConfig {
    /** The domain the dialog host is a subdomain of. */
    @JvmStatic
    var domain = "facebook.com"

    @JvmStatic
    fun dialogAuthority(): String = "m.$domain"
}
