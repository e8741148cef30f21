package decoding

import android.graphics.ImageDecoder
import android.util.Log

/**
 * Sees the image's header before its pixels are decoded: the pixels go to a software bitmap, so
 * the caller can read them, at the image's own size.
 */
class HeaderListener(private val owner: Any) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        Log.d("HeaderListener", "$owner decodes ${info.mimeType} ${info.size}")
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
