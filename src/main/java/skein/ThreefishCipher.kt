package skein

import org.bouncycastle.crypto.engines.ThreefishEngine
import org.bouncycastle.util.Pack

/** Bouncy Castle's Threefish with a block of blockBytes (32, 64 or 128), as Skein's compression. */
class ThreefishCipher(@JvmField val blockBytes: Int) {
    private val engine = ThreefishEngine(blockBytes * 8)
    private val words = LongArray(blockBytes / 8)
    private val encrypted = LongArray(blockBytes / 8)

    /** chain = E(chain, tweak, block) xor block: one step of Skein's chaining. */
    fun compress(chain: LongArray, tweak: LongArray, block: ByteArray) {
        Pack.littleEndianToLong(block, 0, words)
        engine.init(true, chain, tweak)
        engine.processBlock(words, encrypted)
        for (i in words.indices) chain[i] = encrypted[i] xor words[i]
    }
}
