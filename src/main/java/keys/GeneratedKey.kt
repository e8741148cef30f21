package keys

import org.bouncycastle.math.ec.rfc7748.X25519
import java.security.SecureRandom

/** A fresh X25519 private key drawn from random (a new SecureRandom when null). */
class GeneratedKey(random: SecureRandom?) :
    PrivateKey25519(ByteArray(X25519.SCALAR_SIZE).also { X25519.generatePrivateKey(random ?: SecureRandom(), it) }) {

    /** The public key: this key times the base point. */
    fun publicKey(): PublicKey25519 {
        val point = ByteArray(X25519.POINT_SIZE)
        X25519.generatePublicKey(bytes, 0, point, 0)
        return PublicKey25519(point)
    }
}
