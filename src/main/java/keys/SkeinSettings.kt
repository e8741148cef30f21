package keys

import org.bouncycastle.crypto.CipherParameters
import java.util.Hashtable

/**
 * Skein parameters by UBI type (Int): 0 the key, 8 personalisation, 12 public key, 16 key
 * identifier, 20 nonce; each value is its bytes.
 */
class SkeinSettings : CipherParameters {
    @JvmField
    var values = Hashtable<Any?, Any?>()
}
