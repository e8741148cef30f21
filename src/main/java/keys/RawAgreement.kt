package keys

/** A raw key agreement, under the obfuscated build's member names that callers use. */
interface RawAgreement {
    /** Sets the own private key. */
    fun i(key: KeyParam?)

    /** Writes the secret agreed with the peer's public key to out. */
    fun f(publicKey: KeyParam?, out: ByteArray)

    /** The size of the agreed secret in bytes. */
    fun p(): Int
}
