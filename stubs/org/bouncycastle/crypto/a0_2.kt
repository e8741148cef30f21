// Stands in for the obfuscated name of Bouncy Castle's key pair generator. The interface lives
// outside this package: the jar is signed, so a class of ours may not join it on a JVM.
package org.bouncycastle.crypto

typealias a0_2 = keys.KeyPairSource
