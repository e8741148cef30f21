// Stands in for the obfuscated name of Bouncy Castle's CipherParameters.
package org.bouncycastle.crypto

typealias h_2 = CipherParameters
