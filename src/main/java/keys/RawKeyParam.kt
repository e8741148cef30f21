package keys

import org.bouncycastle.crypto.CipherParameters

/** A plain secret key, such as a MAC key. */
class RawKeyParam(@JvmField val key: ByteArray?) : CipherParameters
