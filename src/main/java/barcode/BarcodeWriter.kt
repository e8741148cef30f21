package barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

/** Encodes contents as a barcode of the given format. */
interface BarcodeWriter {
    fun encode(contents: String?, format: BarcodeFormat?, hints: EnumMap<*, *>?): BitMatrix
}
