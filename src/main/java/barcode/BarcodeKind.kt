package barcode

/** A barcode format, as ZXing's. */
typealias BarcodeKind = com.google.zxing.BarcodeFormat
