// Stands in for the obfuscated name of Bouncy Castle's raw key agreement. The interface lives
// outside this package: the jar is signed, so a class of ours may not join it on a JVM.
package org.bouncycastle.crypto

typealias b_2 = keys.RawAgreement
