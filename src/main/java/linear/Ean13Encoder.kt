package linear

import barcode.BarcodeWriter
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import java.util.EnumMap

/**
 * Writes EAN-13 codes through ZXing's EAN13Writer, at size pixels wide and high (0: the code's
 * own width with its quiet zones, one row high).
 */
class Ean13Encoder(private val size: Int) : BarcodeWriter {
    @Suppress("UNCHECKED_CAST")
    override fun encode(contents: String?, format: BarcodeFormat?, hints: EnumMap<*, *>?): BitMatrix =
        EAN13Writer().encode(contents, format, size, size, hints as Map<EncodeHintType, *>?)
}
