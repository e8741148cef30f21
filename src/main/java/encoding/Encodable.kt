package encoding

/** Anything with a byte encoding. */
typealias Encodable = org.bouncycastle.util.Encodable
