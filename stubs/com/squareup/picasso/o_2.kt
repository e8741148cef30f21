// Stands in for the image library's memory cache: an LRU of bitmaps sized in bytes.
package com.squareup.picasso

import android.graphics.Bitmap
import android.util.LruCache

class o_2(maxBytes: Int) : LruCache<String, Bitmap>(maxBytes) {
    override fun sizeOf(key: String, value: Bitmap) = value.allocationByteCount
}
