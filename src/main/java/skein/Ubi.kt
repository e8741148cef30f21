package skein

/**
 * Skein's Unique Block Iteration of one type over a message: blocks are chained as they fill,
 * keeping the last one back for finish, whose tweak carries the final flag.
 */
class Ubi(private val cipher: ThreefishCipher, private val type: Int) {
    private val buffer = ByteArray(cipher.blockBytes)
    private var filled = 0
    private var position = 0L
    private var first = true

    fun process(input: ByteArray?, off: Int, len: Int, chain: LongArray) {
        var from = off
        while (from < off + len) {
            if (filled == buffer.size) block(chain, false)
            val count = minOf(buffer.size - filled, off + len - from)
            System.arraycopy(input!!, from, buffer, filled, count)
            filled += count
            from += count
        }
    }

    /** Chains the last block, padded with zeros, as the final one. */
    fun finish(chain: LongArray) {
        buffer.fill(0, filled, buffer.size)
        block(chain, true)
    }

    private fun block(chain: LongArray, last: Boolean) {
        position += filled
        // Tweak: bytes processed so far; the type in the top byte, with the first and final flags.
        var flags = type.toLong() shl 56
        if (first) flags = flags or (1L shl 62)
        if (last) flags = flags or (1L shl 63)
        cipher.compress(chain, longArrayOf(position, flags), buffer)
        first = false
        filled = 0
    }
}
