// Stands in for the obfuscated name of Bouncy Castle's Mac.
package org.bouncycastle.crypto

typealias v_2 = Mac
