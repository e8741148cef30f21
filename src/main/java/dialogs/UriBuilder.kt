package dialogs

import android.net.Uri
import android.os.Bundle

/** Builds https dialog URIs. */
object UriBuilder {
    /** https://authority/path with each non-null parameter as a query parameter. */
    @JvmStatic
    fun build(authority: String, path: String, parameters: Bundle): Uri {
        val builder = Uri.Builder().scheme("https").authority(authority).path(path)
        for (key in parameters.keySet()) {
            @Suppress("DEPRECATION")
            parameters.get(key)?.let { builder.appendQueryParameter(key, it.toString()) }
        }
        return builder.build()
    }
}
