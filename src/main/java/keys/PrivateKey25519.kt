package keys

import org.bouncycastle.crypto.params.AsymmetricKeyParameter

/** An X25519 private key: 32 bytes, read as a little-endian scalar. */
open class PrivateKey25519(@JvmField val bytes: ByteArray) : AsymmetricKeyParameter(true)
