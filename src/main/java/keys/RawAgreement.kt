package keys

import org.bouncycastle.crypto.params.AsymmetricKeyParameter

/** A raw key agreement, under the obfuscated build's member names that callers use. */
interface RawAgreement {
    /** Sets the own private key. */
    fun i(key: AsymmetricKeyParameter?)

    /** Writes the secret agreed with the peer's public key to out. */
    fun f(publicKey: AsymmetricKeyParameter?, out: ByteArray)

    /** The size of the agreed secret in bytes. */
    fun p(): Int
}
