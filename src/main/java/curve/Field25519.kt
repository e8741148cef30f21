package curve

import org.bouncycastle.math.ec.rfc7748.X25519Field
import org.bouncycastle.util.Pack

/**
 * Arithmetic modulo 2^255 - 19 on ten-limb elements (limbs of 26, 26, 25, 26, 25 bits, twice),
 * done by Bouncy Castle's X25519Field. Each 16-byte half of an encoding maps to five limbs.
 */
object Field25519 {
    private const val M25 = 0x01ffffff
    private const val M26 = 0x03ffffff

    /** (A + 2) / 4 for Curve25519's A = 486662. */
    private const val A24 = 121666

    /** Reads the 16 little-endian bytes at byteOff into the five limbs at limbOff. */
    fun decode(byteOff: Int, limbOff: Int, bytes: ByteArray, z: IntArray) {
        val t0 = Pack.littleEndianToInt(bytes, byteOff)
        val t1 = Pack.littleEndianToInt(bytes, byteOff + 4)
        val t2 = Pack.littleEndianToInt(bytes, byteOff + 8)
        val t3 = Pack.littleEndianToInt(bytes, byteOff + 12)
        z[limbOff] = t0 and M26
        z[limbOff + 1] = ((t1 shl 6) or (t0 ushr 26)) and M26
        z[limbOff + 2] = ((t2 shl 12) or (t1 ushr 20)) and M25
        z[limbOff + 3] = ((t3 shl 19) or (t2 ushr 13)) and M26
        z[limbOff + 4] = t3 ushr 7
    }

    /** Writes the five limbs at limbOff as 16 little-endian bytes at byteOff. */
    fun encode(limbOff: Int, byteOff: Int, bytes: ByteArray, x: IntArray) {
        val x1 = x[limbOff + 1]
        val x2 = x[limbOff + 2]
        val x3 = x[limbOff + 3]
        val words = intArrayOf(
            x[limbOff] or (x1 shl 26),
            (x1 ushr 6) or (x2 shl 20),
            (x2 ushr 12) or (x3 shl 13),
            (x3 ushr 19) or (x[limbOff + 4] shl 7),
        )
        Pack.intToLittleEndian(words, bytes, byteOff)
    }

    fun copy(xOff: Int, zOff: Int, x: IntArray, z: IntArray) = X25519Field.copy(x, xOff, z, zOff)

    /** sum = x + y, diff = x - y. */
    fun addSub(x: IntArray, y: IntArray, sum: IntArray, diff: IntArray) = X25519Field.apm(x, y, sum, diff)

    fun add(x: IntArray, y: IntArray, z: IntArray) = X25519Field.add(x, y, z)

    fun sub(x: IntArray, y: IntArray, z: IntArray) = X25519Field.sub(x, y, z)

    fun mul(x: IntArray, y: IntArray, z: IntArray) = X25519Field.mul(x, y, z)

    /** z = x * (A + 2) / 4. */
    fun mulConstant(x: IntArray, z: IntArray) = X25519Field.mul(x, A24, z)

    fun sqr(x: IntArray, z: IntArray) = X25519Field.sqr(x, z)

    /** z = 1 / x. */
    fun invert(x: IntArray, z: IntArray) = X25519Field.inv(x, z)

    /** Reduces x to its canonical value below 2^255 - 19. */
    fun normalize(x: IntArray) = X25519Field.normalize(x)

    /** Swaps x and y when swap is 1, in the same time as when it is 0. */
    fun condSwap(swap: Int, x: IntArray, y: IntArray) = X25519Field.cswap(swap, x, y)
}
