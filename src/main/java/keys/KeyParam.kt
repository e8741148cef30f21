package keys

/** A public or private key, as Bouncy Castle's asymmetric key parameter. */
typealias KeyParam = org.bouncycastle.crypto.params.AsymmetricKeyParameter
