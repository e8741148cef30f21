package skein

import keys.SkeinSettings
import org.bouncycastle.crypto.params.SkeinParameters
import org.bouncycastle.util.Pack
import java.util.TreeMap

/**
 * Skein with a stateSize-byte internal state (32, 64 or 128) and macSize bytes of output. configure
 * chains the key, the configuration and any further parameters into initialChain; a message then
 * runs as a UBI of type 48 from that chain.
 */
class SkeinCore(stateSize: Int, macSize: Int) {
    @JvmField
    val threefish = ThreefishCipher(stateSize)

    @JvmField
    val outputBytes = macSize

    @JvmField
    val chain = LongArray(stateSize / 8)

    @JvmField
    val initialChain = LongArray(stateSize / 8)

    @JvmField
    val singleByte = ByteArray(1)

    /** The message's UBI; null until configured. */
    @JvmField
    var ubi: Ubi? = null

    fun configure(settings: SkeinSettings) {
        val params = TreeMap<Int, ByteArray>()
        for ((type, value) in settings.values) params[type as Int] = value as ByteArray
        // The configuration (type 4): schema "SHA3", version 1, output length in bits.
        val config = byteArrayOf(0x53, 0x48, 0x41, 0x33, 1).copyOf(32)
        Pack.longToLittleEndian(outputBytes * 8L, config, 8)
        params[SkeinParameters.PARAM_TYPE_CONFIG] = config
        chain.fill(0)
        for ((type, value) in params) {
            startBlock(type)
            ubi!!.process(value, 0, value.size, chain)
            ubi!!.finish(chain)
        }
        chain.copyInto(initialChain)
        startBlock(MESSAGE)
    }

    fun startBlock(type: Int) {
        ubi = Ubi(threefish, type)
    }

    /**
     * Ends the message and writes outputBytes of output to out at off, each block of output a UBI
     * of type 63 over its counter; then starts a new message with the same key.
     */
    fun finish(out: ByteArray?, off: Int): Int {
        checkNotNull(ubi) { "Skein engine is not initialised." }.finish(chain)
        val result = chain.copyOf()
        val size = threefish.blockBytes
        for (counter in 0 until (outputBytes + size - 1) / size) {
            result.copyInto(chain)
            startBlock(SkeinParameters.PARAM_TYPE_OUTPUT)
            ubi!!.process(Pack.longToLittleEndian(counter.toLong()), 0, 8, chain)
            ubi!!.finish(chain)
            val bytes = Pack.longToLittleEndian(chain)
            System.arraycopy(bytes, 0, out!!, off + counter * size, minOf(size, outputBytes - counter * size))
        }
        initialChain.copyInto(chain)
        startBlock(MESSAGE)
        return outputBytes
    }

    private companion object {
        const val MESSAGE = SkeinParameters.PARAM_TYPE_MESSAGE
    }
}
