package barcode

import matrix.BitGrid
import java.util.EnumMap

/** Encodes contents as a barcode of the given format. */
interface BarcodeWriter {
    fun encode(contents: String?, format: BarcodeKind?, hints: EnumMap<*, *>?): BitGrid
}
