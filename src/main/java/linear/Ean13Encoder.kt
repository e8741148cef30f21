package linear

import barcode.BarcodeKind
import barcode.BarcodeWriter
import com.google.zxing.EncodeHintType
import com.google.zxing.oned.EAN13Writer
import matrix.BitGrid
import java.util.EnumMap

/**
 * Writes EAN-13 codes through ZXing's EAN13Writer, at size pixels wide and high (0: the code's
 * own width with its quiet zones, one row high).
 */
class Ean13Encoder(private val size: Int) : BarcodeWriter {
    @Suppress("UNCHECKED_CAST")
    override fun encode(contents: String?, format: BarcodeKind?, hints: EnumMap<*, *>?): BitGrid =
        EAN13Writer().encode(contents, format, size, size, hints as Map<EncodeHintType, *>?)
}
