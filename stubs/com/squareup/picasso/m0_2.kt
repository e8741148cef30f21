// Stands in for the image library's utilities; a is the shared builder for cache keys.
package com.squareup.picasso

object m0_2 {
    @JvmField
    val a = StringBuilder()
}
