// Stands in for the consent SDK's TCF v1 vendor range entry.
package com.iubenda.iab.internal.data

/** Entry type ('0' single id, '1' range), the single id bits, and the range's start and end bits. */
class a_2 {
    @JvmField var a = '0'
    @JvmField var b = ""
    @JvmField var c = ""
    @JvmField var d = ""
}
