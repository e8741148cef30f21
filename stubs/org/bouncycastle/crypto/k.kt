// Stands in for the obfuscated name of Bouncy Castle's AsymmetricCipherKeyPair.
package org.bouncycastle.crypto

typealias k = AsymmetricCipherKeyPair
