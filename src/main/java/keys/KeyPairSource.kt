package keys

import org.bouncycastle.crypto.AsymmetricCipherKeyPair

/** Generates key pairs (c: the member's name in the obfuscated build that callers use). */
interface KeyPairSource {
    fun c(): AsymmetricCipherKeyPair
}
