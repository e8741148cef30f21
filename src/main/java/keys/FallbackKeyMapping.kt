package keys

/** The mapping that key events no other rule matches go to. */
typealias FallbackKeyMapping = text.KeyMapping
