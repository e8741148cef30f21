package keys

import org.bouncycastle.crypto.params.AsymmetricKeyParameter

/** An X25519 public key: the 32-byte little-endian u-coordinate of a curve point. */
class PublicKey25519(@JvmField val bytes: ByteArray) : AsymmetricKeyParameter(false)
