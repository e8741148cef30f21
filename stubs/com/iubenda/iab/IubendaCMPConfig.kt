// Stands in for the consent SDK's configuration: where the consent JSON config comes from.
package com.iubenda.iab

/** Inline JSON, a file path or a raw resource id (0 = none). */
class IubendaCMPConfig(
    @JvmField val jsonContent: String? = null,
    @JvmField val jsonFile: String? = null,
    @JvmField val jsonResource: Int = 0,
)
