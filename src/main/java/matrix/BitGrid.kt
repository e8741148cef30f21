package matrix

/** A two-dimensional grid of bits, as ZXing's bit matrix. */
typealias BitGrid = com.google.zxing.common.BitMatrix
